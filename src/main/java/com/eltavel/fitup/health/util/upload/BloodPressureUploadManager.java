/*
 * Uploads blood pressure records through the shared base upload loop, using the blood pressure
 * DAO, the BloodPressure type and pages of up to 50 rows.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.BloodPressureEntity;

public class BloodPressureUploadManager extends BaseUploadManager<BloodPressureEntity> {

    @Override
    protected BaseHealthDataDao<BloodPressureEntity> getDao() {
        return AppDatabase.getInstance().getBloodPressureDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.BloodPressure;
    }

    @Override
    protected int getPageSize() {
        return 50;
    }
}
