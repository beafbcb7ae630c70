// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.Utils): the core's init flag, error objects and
// the set-up of the (simulated) PyLpc runtime.
package com.lanritro.persimwear.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanritro.persimwear.module.PyLpc;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static volatile boolean initStatus = false;

    public static boolean getInitStatus() {
        return initStatus;
    }

    public static void setInitStatus(boolean status) {
        initStatus = status;
    }

    public static JSONObject generateErrorObject(int code, String msg) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("msg", msg);
            error.put("values", "");
        } catch (JSONException ignored) {
        }
        return error;
    }

    public static void initPyLpcRuntime(Context context) {
        PyLpc.initRuntime(context);
    }

    public static boolean hasAppByPkgName(String pkgName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
