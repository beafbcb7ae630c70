// Stand-in for the PersimWear SDK (com.lanritro.persimwear.api.Env): the watch's read-only environment (product, brand, colour, serial number, address).
package com.lanritro.persimwear.api;

import com.lanritro.persimwear.common.ExecService;
import com.lanritro.persimwear.common.Promise;

import org.json.JSONArray;

public class Env {

    /**
     * Resolves with values = {key: value} for the keys asked.
     */
    public static Promise get(JSONArray keys) {
        return ExecService.execPyLpc("wear.env.get", SystemStorage.args("keys", keys));
    }
}
