/*
 * Uploads pressure records through the shared base upload loop, using the pressure DAO, the
 * Pressure type and pages of up to 50 rows.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;

public class PressureUploadManager extends BaseUploadManager<PressureEntity> {

    @Override
    protected BaseHealthDataDao<PressureEntity> getDao() {
        return AppDatabase.getInstance().getPressureDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.Pressure;
    }

    @Override
    protected int getPageSize() {
        return 50;
    }
}
