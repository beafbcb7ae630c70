package com.eltavel.fitup.v2.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Values live in the "common" SP file. Per-user keys get the user id appended, e.g. user "42" is
 * stored under "last_sync_time_42".
 */
public class CommonSPUtils {
    // 通用SP空间
    private static final String SPACE_COMMON = "common";

    public static final String KEY_USER_ID = "user_id";

    // Key前缀 - 格式：last_sync_time_{userId}
    private static final String KEY_LAST_SYNC_TIME = "last_sync_time_";

    /**
     * 保存用户上次同步时间
     * @param userId 用户ID
     * @param timestamp 时间戳
     */
    public static void saveLastSyncTime(String userId, long timestamp) {
        // An empty userId writes the bare prefix key, which every such call then shares.
        SPUtils.getInstance(SPACE_COMMON).put(KEY_LAST_SYNC_TIME + userId, timestamp);
    }

    /**
     * 获取用户上次同步时间
     * @param userId 用户ID
     * @return 时间戳，如果未设置则返回 -1
     */
    public static long getLastSyncTime(String userId) {
        return SPUtils.getInstance(SPACE_COMMON).getLong(KEY_LAST_SYNC_TIME + userId);
    }
}
