/*
 * Uploads temperature records through the shared base upload loop, using the temperature DAO, the
 * Temperature type and pages of up to 50 rows.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.TemperatureEntity;

public class TemperatureUploadManager extends BaseUploadManager<TemperatureEntity> {

    @Override
    protected BaseHealthDataDao<TemperatureEntity> getDao() {
        return AppDatabase.getInstance().getTemperatureDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.Temperature;
    }

    @Override
    protected int getPageSize() {
        return 50;
    }
}
