package com.eltavel.fitup.health.b2scratch;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.utils.DateUtil;

import org.junit.Test;

public class B2Scratch4Test extends AppTestCase {
    @Test
    public void w() throws Exception {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.VEEP);
        for (int i = 0; i < 3; i++) {
            DevFunBean f = CSDaoManager.getInstance().getDeviceFunctionDao().query(DateUtil.getTodayDate());
            System.out.println("SCRATCH func=" + (f == null ? null : f.getDevFunc()) + " fn=" + DeviceDataManager.getInstance().getFunctionDeviceSupportData().getPressure()
               + " spo2h=" + DeviceDataManager.getInstance().getFunctionDeviceSupportData().getSpo2H() + " bp=" + DeviceDataManager.getInstance().getFunctionDeviceSupportData().getBp());
            waitFor(() -> false, 3000);
        }
    }
}
