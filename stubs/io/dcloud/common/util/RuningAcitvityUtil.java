// Stand-in for the uni-app mini-program host SDK (io.dcloud): the name of the process the code
// runs in (the host app's main process, or the mini-program's ":unimp" process).
package io.dcloud.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class RuningAcitvityUtil {

    public static String getAppName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        String processName = context.getApplicationInfo().processName;
        return processName != null ? processName : context.getPackageName();
    }
}
