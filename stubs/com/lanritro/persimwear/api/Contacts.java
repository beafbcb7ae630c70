// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.Contacts): the watch's contact list.
package com.lanritro.persimwear.api;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.Promise;

import org.json.JSONArray;
import org.json.JSONObject;

public class Contacts {

    public static Promise get() {
        return ExecService.execPyLpc("wear.contacts.get", new JSONObject());
    }

    /**
     * Replaces the watch's list with the given one.
     */
    public static Promise sync(JSONArray contacts) {
        return ExecService.execPyLpc("wear.contacts.sync", SystemStorage.args("contacts", contacts));
    }
}
