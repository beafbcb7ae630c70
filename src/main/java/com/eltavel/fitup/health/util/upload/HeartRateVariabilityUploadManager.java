/*
 * Uploads heart rate variability records through the shared base upload loop, using their DAO, the
 * HeartRateVariability type and pages of up to 50 rows per round.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.HeartRateVariabilityEntity;

public class HeartRateVariabilityUploadManager extends BaseUploadManager<HeartRateVariabilityEntity>{

    @Override
    protected BaseHealthDataDao<HeartRateVariabilityEntity> getDao() {
        return AppDatabase.getInstance().getHeartRateVariabilityDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.HeartRateVariability;
    }

    @Override
    protected int getPageSize() {
        return 50;
    }
}
