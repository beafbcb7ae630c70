/*
 * Uploads uric acid records through the shared base upload loop, using the uric acid DAO, the
 * UricAcid type and pages of up to 50 rows.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.UricAcidEntity;

public class UricAcidUploadManager extends BaseUploadManager<UricAcidEntity> {

    @Override
    protected BaseHealthDataDao<UricAcidEntity> getDao() {
        return AppDatabase.getInstance().getUricAcidDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.UricAcid;
    }

    @Override
    protected int getPageSize() {
        return 50;
    }
}
