/*
 * Stores one physical-exam record for today directly in the app database and checks how the
 * screens present it. The list screen must group it into one month holding one item. Running that
 * item's click command starts the detail screen, whose view model must show the stored heart rate
 * and temperature and an error count of 2.
 */
package com.eltavel.fitup.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM;
import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWPhysicalExamInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The physical-exam results the watch reported, listed by month, and one result in detail. */
public class PhysicalExamJobsTest extends AppTestCase {

    @Test
    public void examListedByMonthOpensItsDetailWithTheOutOfRangeItems() {
        String date = HealthTestSupport.visitorToday(app());
        JWPhysicalExamInfo info = new JWPhysicalExamInfo();
        info.userID = UserManager.getInstance().getUserID();
        info.deviceMac = HealthTestSupport.MAC;
        // Ten minutes after the instant DateUtil.getDate gives for the date, so the record lies
        // inside that day.
        info.time = DateUtil.getDate(date) + 600000;
        info.heartRate = 72;
        info.spo2 = 88;
        info.pressure = 65;
        info.temperature = 36.6f;
        AppDatabase.getInstance().getPhysicalExamDao().insert(new PhysicalExamData(info, "V08"));

        PhysicalExamListActivity list = Robolectric.buildActivity(PhysicalExamListActivity.class).setup().get();
        // The list fills asynchronously, so the test polls up to 3 s for the single month group.
        assertTrue(waitFor(() -> list.mViewModel.observableList.size() == 1, 3000));
        PhysicalExamMonthItemVM month = list.mViewModel.observableList.get(0);
        assertEquals(1, month.observableList.size());
        // Runs the item's click command directly; idle(100) lets any posted work finish before the
        // started intent is read.
        month.observableList.get(0).onClickItem.execute();
        idle(100);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PhysicalExamDetailActivity.class.getName(), detail.getComponent().getClassName());

        PhysicalExamDetailActivity shown = Robolectric.buildActivity(PhysicalExamDetailActivity.class, detail).setup().get();
        assertEquals("72", shown.mViewModel.heartRate.get());
        assertEquals("36.6", shown.mViewModel.temperature.get());
        // The count is what the detail view model derives from the four stored values.
        assertEquals("2", shown.mViewModel.errorCount.get());
    }
}
