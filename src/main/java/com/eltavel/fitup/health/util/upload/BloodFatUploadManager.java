/*
 * Uploads blood fat records through the shared base upload loop, using the blood fat DAO, the
 * BloodFat type and pages of up to 50 rows.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.BloodFatEntity;

public class BloodFatUploadManager extends BaseUploadManager<BloodFatEntity> {

    @Override
    protected BaseHealthDataDao<BloodFatEntity> getDao() {
        return AppDatabase.getInstance().getBloodFatDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.BloodFat;
    }

    @Override
    protected int getPageSize() {
        return 50;
    }
}
