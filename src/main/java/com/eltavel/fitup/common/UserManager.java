/*
 * Keeps the current account and visitor result beans in memory and writes them through to local
 * DAO tables and to UserInfoManager. setUirb and setVirb are the only paths that also save into
 * UserInfoManager; initUirb and initVirb build beans from a UserInfoV2 and update only the tables.
 * ID and profile lookups prefer the account bean (uirb), then the visitor bean (virb), then a
 * fixed visitor constant. The singleton holds the application context, with which the DAOs are
 * created lazily.
 */
package com.eltavel.fitup.common;

import android.content.Context;

import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.dao.VisitInfoDao;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.login.model.UserConnectDeviceRecord;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;

import java.util.List;

/**
 * Describe: 用户管理类
 */
public class UserManager {
    /**
     * Holds the application context from the constructor, so the long-lived singleton does not
     * keep an activity alive.
     */
    private Context context;
    private static volatile UserManager instance;

    private UserInfoResultBean uirb;
    private VisitInfoResultBean virb;

    private List<SubUserInfo> subUserInfos;

    private boolean changedUser = false;

    private UserInfoResultDao userInfoDao;


    /**
     * Wraps a profile in a result bean and writes it to the user table; unlike setUirb, it does
     * not save back into UserInfoManager.
     */
    public void initUirb(UserInfoV2 userInfo){
        uirb = new UserInfoResultBean(userInfo);
        updateUserInfo(uirb);
    }

    public UserInfoResultBean getUirb() {
        return uirb;
    }

    /**
     * Clears only these in-memory beans; data held by the DAOs and by UserInfoManager is not
     * touched here.
     */
    public void logout() {
        uirb = null;
        virb = null;
    }


    /**
     * A null bean clears memory only. A non-null bean is always written to the user table, but is
     * copied into UserInfoManager as the service profile only when it carries a profile.
     */
    public void setUirb(UserInfoResultBean uirb) {
        this.uirb = uirb;

        if(null != this.uirb) {
            updateUserInfo(this.uirb);
            // A new account has no profile until the setup wizard makes one.
            if (null != uirb.getUserinfo()) {
                UserInfoManager.getInstance().saveServiceUser(new UserInfoV2(uirb.getUserID(), uirb.getUserinfo()));
            }
        }
    }


    /**
     * The visit table is updated only if the new bean yields a profile, and nothing is saved to
     * UserInfoManager.
     */
    public void initVirb(UserInfoV2 userInfo){
        virb = new VisitInfoResultBean(userInfo);
        UserInfo userInfo1 = virb.getVisitInfo();
        if (userInfo1 != null) {
            updateVisitInfo(userInfo1);
        }
    }

    public VisitInfoResultBean getVirb() {
        return virb;
    }

    /**
     * A null bean clears memory only; a bean without a visit profile is kept in memory, but
     * neither the table nor UserInfoManager is updated.
     */
    public void setVirb(VisitInfoResultBean virb) {
        this.virb = virb;

        if (null != this.virb) {
            UserInfo userInfo = virb.getVisitInfo();
            if (null != userInfo) {
                updateVisitInfo(userInfo);
                UserInfoManager.getInstance().saveVisitorUser(new UserInfoV2(virb.getUserID(), userInfo));
            }
        }
    }

    public List<SubUserInfo> getSubUserInfos() {
        return subUserInfos;
    }

    public void setSubUserInfos(List<SubUserInfo> subUserInfos) {
        this.subUserInfos = subUserInfos;
    }

    public boolean isChangedUser() {
        return changedUser;
    }

    public void setChangedUser(boolean changedUser) {
        this.changedUser = changedUser;
    }

    /**
     * Fallback ID returned by getUserID() and getDeviceUserID() when neither bean is set.
     */
    public static final String VISITORID = "visitor";


    /**
     * The DAO is created on first use with the stored application context and reused on later
     * calls.
     */
    private void updateUserInfo(UserInfoResultBean infoResult) {
        if (userInfoDao == null) {
            userInfoDao = new UserInfoResultDao(context);
        }
        userInfoDao.update(infoResult);
    }

    private void updateVisitInfo(UserInfo visitInfo) {
        if (visitInfoDao == null) {
            visitInfoDao = new VisitInfoDao(context);
        }
        visitInfoDao.update(visitInfo);
    }

    private VisitInfoDao visitInfoDao;

    private UserManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first call creates the instance from the given context; later calls return that instance
     * and ignore the argument.
     */
    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UkOptManager.class) {
                if (instance == null) {
                    instance = new UserManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Same as the overload above, but takes MyApplication's instance as the context, so no caller
     * context is needed.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            synchronized (UkOptManager.class) {
                if (instance == null) {
                    instance = new UserManager(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public String getUserID() {
        if (uirb != null)
            return uirb.getUserID();
        else if (virb != null)
            return virb.getUserID();
        else
            return VISITORID;
    }

    /**
     * Uses the same uirb, virb, then VISITORID lookup as getUserID().
     */
    public String getDeviceUserID() {
        if (uirb != null)
            return uirb.getUserID();
        else if (virb != null)
            return virb.getUserID();
        else
            return VISITORID;
    }

    /**
     * Reads the account bean from MyApplication, not from this manager's uirb field. When that
     * bean exists, its profile is used even if it is null, and virb is consulted only when the
     * bean itself is null; for example, an account bean with no profile gives 0 even if a visitor
     * profile exists.
     */
    public float getWeight() {
        UserInfoResultBean userInfoResultBean = MyApplication.getInstance().getUirb();
        // 优先使用 UserInfo
        UserInfo userInfo = null;
        if (userInfoResultBean != null) {
            userInfo = userInfoResultBean.getUserinfo();
        } else {
            VisitInfoResultBean visitInfoResultBean = getVirb();
            if (visitInfoResultBean != null) {
                userInfo = visitInfoResultBean.getVisitInfo();
            }
        }


        if (userInfo == null) {
            return 0f;
        }

        return userInfo.getWeight();
    }

    /**
     * Only one bean is checked: if uirb is set, virb is ignored, even when uirb has no profile.
     */
    public boolean isSubUser() {
        if (uirb != null) {
            UserInfo userInfo = uirb.getUserinfo();
            if (userInfo != null && userInfo instanceof SubUserInfo) {
                return true;
            }
        } else if (virb != null) {
            UserInfo userInfo = virb.getVisitInfo();
            if (userInfo != null && userInfo instanceof SubUserInfo) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "" unless the chosen profile is a SubUserInfo, using the same uirb-before-virb
     * choice as isSubUser().
     */
    public String getSubUserName() {
        String name = "";
        if (uirb != null) {
            UserInfo userInfo = uirb.getUserinfo();
            if (userInfo != null && userInfo instanceof SubUserInfo) {
                name = userInfo.getName();
            }
        } else if (virb != null) {
            UserInfo userInfo = virb.getVisitInfo();
            if (userInfo != null && userInfo instanceof SubUserInfo) {
                name = userInfo.getName();
            }
        }
        return name;
    }

    private List<UserConnectDeviceRecord> records;

    public List<UserConnectDeviceRecord> getRecords() {
        return records;
    }

    public void setRecords(List<UserConnectDeviceRecord> records) {
        this.records = records;
    }
}
