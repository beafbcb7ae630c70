/*
 * Holds the current profile and auth token in memory, backed by one SharedPreferences file through
 * SPUtils, with each profile stored as Gson JSON. Two profiles can exist: a signed-in (service)
 * user and a local visitor, and each single-value getter reads the service profile first, then the
 * visitor, then an empty default. init() loads from storage, each save method writes memory and
 * storage together, and logout() drops only the token and service profile, so a stored visitor
 * outlives it. The instance is built lazily by the holder class on the first getInstance() call.
 */
package com.eltavel.fitup.common;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;

import java.util.UUID;

public class UserInfoManager {

    /**
     * Name of the preference file; all four keys below are stored in it.
     */
    private static final String SP_NAME_USER_INFO = "user_info_v2";

    private static final String SP_KEY_TOKEN = "token";
    private static final String SP_KEY_USER_INFO_SERVICE = "service_user_info";
    private static final String SP_KEY_USER_INFO_VISITOR = "visitor_user_info";
    /**
     * The visitor ID lives under its own key, apart from the visitor profile, so a regenerated
     * visitor gets the same uid.
     */
    private static final String SP_KEY_VISITOR_ID = "visitor_id";

    private String token;
    private UserInfoV2 serviceUserInfo;
    private UserInfoV2 visitorUserInfo;

    /**
     * Initialization-on-demand holder: the JVM creates the instance on first access to this class,
     * thread-safely and without explicit locking.
     */
    private static class UserInfoManagerHolder {
        private static final UserInfoManager manager = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return UserInfoManagerHolder.manager;
    }

    private UserInfoManager() {}

    /**
     * Returns at once if either profile is already in memory, so calling it again cannot overwrite
     * in-memory edits. Otherwise the token is read, and a stored service profile wins; in that
     * case the visitor is not loaded at all, so a call that reaches the reads sets at most one of
     * the two profiles.
     */
    public void init() {
        if (null != getServiceUserInfo()) return;
        if (null != getVisitorUserInfo()) return;

        token = SPUtils.getInstance(SP_NAME_USER_INFO).getString(SP_KEY_TOKEN);
        String serviceUserInfoStr = SPUtils.getInstance(SP_NAME_USER_INFO).getString(SP_KEY_USER_INFO_SERVICE);
        if (!TextUtils.isEmpty(serviceUserInfoStr)) {
            serviceUserInfo = GsonUtils.fromJson(serviceUserInfoStr, UserInfoV2.class);
            return;
        }

        String visitorUserInfoStr = SPUtils.getInstance(SP_NAME_USER_INFO).getString(SP_KEY_USER_INFO_VISITOR);
        if (!TextUtils.isEmpty(visitorUserInfoStr)) {
            visitorUserInfo = GsonUtils.fromJson(visitorUserInfoStr, UserInfoV2.class);
        }
    }

    /**
     * Returns null when neither profile is loaded.
     */
    public UserInfoV2 getUserInfo() {
        if (null != serviceUserInfo) {
            return serviceUserInfo;
        } else if (null != visitorUserInfo) {
            return visitorUserInfo;
        }
        return null;
    }

    /**
     * Returns "" only when no profile is loaded; if the chosen profile's uid is null, null is
     * returned.
     */
    public String getUserID() {
        if (null != serviceUserInfo) {
            return serviceUserInfo.uid;
        } else if (null != visitorUserInfo) {
            return visitorUserInfo.uid;
        }
        return "";
    }

    public String getUserName() {
        if (null != serviceUserInfo) {
            return serviceUserInfo.nickname;
        } else if (null != visitorUserInfo) {
            return visitorUserInfo.nickname;
        }
        return "";
    }

    public String getUserAvatar() {
        if (null != serviceUserInfo) {
            return serviceUserInfo.avatar;
        } else if (null != visitorUserInfo) {
            return visitorUserInfo.avatar;
        }
        return "";
    }

    public String getUserBirth() {
        if (null != serviceUserInfo) {
            return serviceUserInfo.birth;
        } else if (null != visitorUserInfo) {
            return visitorUserInfo.birth;
        }
        return "";
    }

    /**
     * Returns 0 when no profile is loaded.
     */
    public int getUserGender() {
        if (null != serviceUserInfo) {
            return serviceUserInfo.gender;
        } else if (null != visitorUserInfo) {
            return visitorUserInfo.gender;
        }
        return 0;
    }

    /**
     * Unlike the getters, this changes both profiles when both are loaded, rewriting each to its
     * own key; it does nothing if neither is loaded.
     */
    public void updateGender(int gender) {
        if (null != serviceUserInfo) {
            serviceUserInfo.gender = gender;
            SPUtils.getInstance(SP_NAME_USER_INFO).put(SP_KEY_USER_INFO_SERVICE, GsonUtils.toJson(serviceUserInfo));
        }
        if (null != visitorUserInfo) {
            visitorUserInfo.gender = gender;
            SPUtils.getInstance(SP_NAME_USER_INFO).put(SP_KEY_USER_INFO_VISITOR, GsonUtils.toJson(visitorUserInfo));
        }
    }

    /**
     * Maps both null and "" to "".
     */
    public String getToken() {
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public UserInfoV2 getServiceUserInfo() {
        return serviceUserInfo;
    }

    public UserInfoV2 getVisitorUserInfo() {
        return visitorUserInfo;
    }

    public void saveToken(String token) {
        this.token = token;
        SPUtils.getInstance(SP_NAME_USER_INFO).put(SP_KEY_TOKEN, token);
    }

    public void saveServiceUser(UserInfoV2 userInfo) {
        this.serviceUserInfo = userInfo;
        SPUtils.getInstance(SP_NAME_USER_INFO).put(SP_KEY_USER_INFO_SERVICE, GsonUtils.toJson(userInfo));
    }

    public void saveVisitorUser(UserInfoV2 userInfo) {
        this.visitorUserInfo = userInfo;
        SPUtils.getInstance(SP_NAME_USER_INFO).put(SP_KEY_USER_INFO_VISITOR, GsonUtils.toJson(userInfo));
    }

    /**
     * Writes empty strings rather than removing keys; init() treats these as absent because it
     * checks TextUtils.isEmpty. The visitor profile and visitor ID are kept, so the getters fall
     * back to the visitor afterwards.
     */
    public void logout() {
        token = null;
        serviceUserInfo = null;

        SPUtils.getInstance(SP_NAME_USER_INFO).put(SP_KEY_TOKEN, "");
        SPUtils.getInstance(SP_NAME_USER_INFO).put(SP_KEY_USER_INFO_SERVICE, "");
    }

    /**
     * Replaces any in-memory visitor with fixed default values and persists it. The uid comes from
     * getVisitorID(), so calling this again keeps the same uid but resets every other field to
     * these defaults.
     */
    public void generateVisitorUser() {
        visitorUserInfo = new UserInfoV2();
        visitorUserInfo.uid = getVisitorID();
        visitorUserInfo.nickname = "User";
        visitorUserInfo.birth = "1996-06-01";
        visitorUserInfo.gender = 1;
        visitorUserInfo.height = 174f;
        visitorUserInfo.weight = 65f;
        visitorUserInfo.targetWeight = 50f;
        visitorUserInfo.targetStep = 10000;
        visitorUserInfo.targetSleepCycle = 5;
        visitorUserInfo.wakeUpTime = "06:30";

        saveVisitorUser(visitorUserInfo);
    }

    /**
     * Returns the stored visitor ID, or creates and stores a random UUID on first use; later calls
     * return that same value until the key is emptied.
     */
    private String getVisitorID() {
        String visitorID = SPUtils.getInstance(SP_NAME_USER_INFO).getString(SP_KEY_VISITOR_ID);
        if (TextUtils.isEmpty(visitorID)) {
            visitorID = UUID.randomUUID().toString();
            SPUtils.getInstance(SP_NAME_USER_INFO).put(SP_KEY_VISITOR_ID, visitorID);
        }
        return visitorID;
    }
}
