/*
 * Uploads sleep records through the shared base upload loop, using the sleep DAO and the Sleep
 * type. The small page also narrows each round's time range and failure update.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.SleepEntity;

public class SleepUploadManager extends BaseUploadManager<SleepEntity> {

    @Override
    protected BaseHealthDataDao<SleepEntity> getDao() {
        return AppDatabase.getInstance().getSleepDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.Sleep;
    }

    @Override
    protected int getPageSize() {
        //睡眠数据一次只上传5条
        return 5;
    }
}
