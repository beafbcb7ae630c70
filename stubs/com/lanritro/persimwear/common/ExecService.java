// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.ExecService): runs a named call of the wear core.
// The call goes out as a request through URPC to the watch at the other end of the link; its reply settles the
// returned promise (code 200 resolves, any other code rejects). A call with a progress callback also gets the
// events the watch reports for it, under the key WearCallbackHelper.addCallback gave.
package com.lanritro.persimwear.common;

import com.lanritro.persimwear.module.URPC;

import org.json.JSONObject;

public class ExecService {

    public static Promise execPyLpc(String method, JSONObject args) {
        return execPyLpc(method, args, null);
    }

    public static Promise execPyLpc(String method, JSONObject args, WearCallbackHelper.WearCallback progress) {
        return new Promise((resolve, reject) -> {
            String callbackKey = progress == null ? null : WearCallbackHelper.addCallback(method, progress);
            URPC.call(method, args == null ? new JSONObject() : args, callbackKey, resolve, reject);
        });
    }
}
