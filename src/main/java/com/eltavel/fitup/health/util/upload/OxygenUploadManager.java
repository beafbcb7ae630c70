/*
 * Uploads oxygen records through the shared base upload loop, using the oxygen DAO and the Oxygen
 * type. It keeps the base page size of 30 rows.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.OxygenEntity;

public class OxygenUploadManager extends BaseUploadManager<OxygenEntity> {

    @Override
    protected BaseHealthDataDao<OxygenEntity> getDao() {
        return AppDatabase.getInstance().getOxygenDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.Oxygen;
    }
}
