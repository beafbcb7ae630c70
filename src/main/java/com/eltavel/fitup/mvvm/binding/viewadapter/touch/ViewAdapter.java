/*
 * Data-binding adapters for the uric-acid and blood-fat continuous monitoring touch views. The
 * data attributes push a head bean into the view with setData. The touch attributes install a
 * listener that forwards each TouchEventInfo from the view to a BindingCommand. For each view, the
 * full attribute and the Partial attribute run the same body, so a layout may bind either one.
 */
package com.eltavel.fitup.mvvm.binding.viewadapter.touch;

import androidx.databinding.BindingAdapter;

import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.widget.BloodFatContinuousMonitoringTouchView3;
import com.eltavel.fitup.widget.UricAcidContinuousMonitoringTouchView3;

public class ViewAdapter {
    /**
     * 设置连续血尿酸监测数据
     *
     * @param bloodAcidContinuousMonitoringBean
     */
    @BindingAdapter(value = {"uricAcidContinuousMonitoringData"}, requireAll = false)
    public static void setUricAcidContinuousMonitoringData(UricAcidContinuousMonitoringTouchView3 baseLineView, UricAcidContinuousMonitoringHeadBean bloodAcidContinuousMonitoringBean) {
        // A null bean returns early, so the view keeps the data it last received, for example
        // while the bound source is still empty.
        if (bloodAcidContinuousMonitoringBean == null) {
            return;
        }
        baseLineView.setData(bloodAcidContinuousMonitoringBean);
    }

    /**
     * 更新连续血尿酸监测数据
     *
     * @param bloodAcidContinuousMonitoringBean
     */
    @BindingAdapter(value = {"uricAcidContinuousMonitoringDataPartial"}, requireAll = false)
    public static void updateUricAcidContinuousMonitoringData(UricAcidContinuousMonitoringTouchView3 baseLineView, UricAcidContinuousMonitoringHeadBean bloodAcidContinuousMonitoringBean) {
        // Same body as the full setter: the partial attribute still passes the whole bean to
        // setData.
        if (bloodAcidContinuousMonitoringBean == null) {
            return;
        }
        baseLineView.setData(bloodAcidContinuousMonitoringBean);
    }

    @BindingAdapter(value = {"bloodFatContinuousMonitoringData"}, requireAll = false)
    public static void setBloodFatContinuousMonitoringData(BloodFatContinuousMonitoringTouchView3 baseLineView, BloodFatContinuousMonitoringHeadBean bloodFatContinuousMonitoringHeadBean) {
        // Null is ignored, leaving the blood-fat view's previous data in place.
        if (bloodFatContinuousMonitoringHeadBean == null) {
            return;
        }
        baseLineView.setData(bloodFatContinuousMonitoringHeadBean);
    }

    @BindingAdapter(value = {"bloodFatContinuousMonitoringDataPartial"}, requireAll = false)
    public static void updateBloodFatContinuousMonitoringData(BloodFatContinuousMonitoringTouchView3 baseLineView, BloodFatContinuousMonitoringHeadBean bloodFatContinuousMonitoringHeadBean) {
        if (bloodFatContinuousMonitoringHeadBean == null) {
            return;
        }
        baseLineView.setData(bloodFatContinuousMonitoringHeadBean);
    }

    /**
     * 监听TouchView
     *
     * @param onTouchCommand
     */
    @BindingAdapter(value = {"onUricAcidContinuousMonitoringTouch"}, requireAll = false)
    public static void onUricAcidContinuousMonitoringTouch(final UricAcidContinuousMonitoringTouchView3 baseLineView, final BindingCommand<UricAcidContinuousMonitoringTouchView3.TouchEventInfo> onTouchCommand) {
        // Each binding replaces the view's listener with one that runs the command on every touch.
        // The command is called without a null check, so it must be bound whenever touches can
        // occur.
        baseLineView.setListener(new UricAcidContinuousMonitoringTouchView3.TouchListener() {
            @Override
            public void onTouch(UricAcidContinuousMonitoringTouchView3.TouchEventInfo info) {
                onTouchCommand.execute(info);
            }
        });
    }

    @BindingAdapter(value = {"onBloodFatContinuousMonitoringTouch"}, requireAll = false)
    public static void onBloodFatContinuousMonitoringTouch(final BloodFatContinuousMonitoringTouchView3 baseLineView, final BindingCommand<BloodFatContinuousMonitoringTouchView3.TouchEventInfo> onTouchCommand) {
        // Same forwarding for the blood-fat view, and onTouchCommand must likewise be bound.
        baseLineView.setListener(new BloodFatContinuousMonitoringTouchView3.TouchListener() {
            @Override
            public void onTouch(BloodFatContinuousMonitoringTouchView3.TouchEventInfo info) {
                onTouchCommand.execute(info);
            }
        });
    }
}
