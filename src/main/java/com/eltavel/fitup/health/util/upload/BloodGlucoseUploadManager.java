/*
 * Uploads blood glucose records through the shared base upload loop, using the blood glucose DAO,
 * the BloodGlucose type and pages of up to 50 rows.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.BloodGlucoseEntity;

public class BloodGlucoseUploadManager extends BaseUploadManager<BloodGlucoseEntity> {

    @Override
    protected BaseHealthDataDao<BloodGlucoseEntity> getDao() {
        return AppDatabase.getInstance().getBloodGlucoseDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.BloodGlucose;
    }

    @Override
    protected int getPageSize() {
        return 50;
    }
}
