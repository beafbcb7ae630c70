// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): manages the health data kept in the
// SDK's database (GlobalGreenDAO and the greenDAO tables of this package).
package com.renrilin.ukprotocollibary.model.db;

import com.renrilin.ukprotocollibary.v2.JWCallback;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Calendar;

public class JWHealthDataManager {

    private static final JWHealthDataManager INSTANCE = new JWHealthDataManager();
    private static final long DAY_SPAN = 24 * 60 * 60 * 1000L - 1;

    public static JWHealthDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Deletes everything stored for the given day. An empty user id or MAC deletes for every user or
     * watch.
     */
    public void deleteAllHealthDataByDate(String userId, String mac, int year, int month, int day, JWCallback callback) {
        try {
            GlobalGreenDAO dao = GlobalGreenDAO.getInstance();
            dao.deleteByDate(year, month, day);
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, day);
            long start = calendar.getTimeInMillis();
            Database database = new StandardDatabase(dao.getSQLDatabase());
            new SleepData2Dao(new DaoConfig(database, SleepData2Dao.class)).deleteByTime(userId, mac, start, DAY_SPAN);
            new PressureDataDao(new DaoConfig(database, PressureDataDao.class)).deleteByTime(userId, mac, start, DAY_SPAN);
            new HRMovementDataDao(new DaoConfig(database, HRMovementDataDao.class)).deleteByTime(userId, mac, start, DAY_SPAN);
            new UricAcidContinuousMonitoringDataDao(new DaoConfig(database, UricAcidContinuousMonitoringDataDao.class))
                    .deleteByTime(userId, mac, start, DAY_SPAN);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
