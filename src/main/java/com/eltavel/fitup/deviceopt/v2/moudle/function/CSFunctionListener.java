package com.eltavel.fitup.deviceopt.v2.moudle.function;

import com.quataza.protocol.api.component.workout.WorkoutRealTimeDataNotify;
import com.eltavel.fitup.deviceopt.model.NightTurn;

/**
 * Every callback is an empty no-op, so a subclass overrides only the events it needs.
 */
public class CSFunctionListener {

    public void onFindPhone(boolean isOpen) {
    }

    public void onExitTakePhoto() {
    }

    public void onTakePhoto() {
    }

    public void onRequestOTA() {
    }

    public void onRequestWeather() {
    }

    //接收到设备返回的睡眠左右翻身数据
    public void onNightTurnUpdate(NightTurn nightTurn) {
    }

    //运动过程中状态变更
    public void onSportStateChanged(int operatorType, int workoutType, int operationTime) {

    }

    //运动数据变化
    public void onSportDataChanged(WorkoutRealTimeDataNotify realTimeDataNotify) {

    }
}
