/*
 * Callback for a measurement: countdown ticks as current and total, a result of type T, failure or
 * cancellation.
 */
package com.eltavel.fitup.deviceopt.v2.entity;

public interface CSMeasureCallback<T> {

    /**
     * 测量完成
     */
    public void onMeasureCompleted(T result);

    /**
     * 当前测量倒计时
     */
    public void onMeasureCountdown(int cur, int sum);

    /**
     * 测量失败
     */
    public void onMeasureFailed();

    /**
     * 测量取消
     */
    public void onMeasureCanceled();

}
