/*
 * Uploads heart rate records through the shared base upload loop, using the heart rate DAO, the
 * HeartRate type and pages of up to 50 rows.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.HeartRateEntity;

public class HeartRateUploadManager extends BaseUploadManager<HeartRateEntity>{

    @Override
    protected BaseHealthDataDao<HeartRateEntity> getDao() {
        return AppDatabase.getInstance().getHeartRateDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.HeartRate;
    }

    @Override
    protected int getPageSize() {
        return 50;
    }
}
