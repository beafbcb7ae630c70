/*
 * Uploads step records through the shared base upload loop, using the step DAO, the Step type and
 * pages of up to 50 rows.
 */
package com.eltavel.fitup.health.util.upload;

import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.BaseHealthDataDao;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.health.db.v2.entity.StepEntity;

public class StepUploadManager extends BaseUploadManager<StepEntity> {

    @Override
    protected BaseHealthDataDao<StepEntity> getDao() {
        return AppDatabase.getInstance().getStepDao();
    }

    @Override
    protected BaseEntity.DateType getDateType() {
        return BaseEntity.DateType.Step;
    }

    @Override
    protected int getPageSize() {
        return 50;
    }
}
