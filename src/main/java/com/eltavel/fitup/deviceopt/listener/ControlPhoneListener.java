package com.eltavel.fitup.deviceopt.listener;

/*
  蓝牙设备控制手机监听接口
 */

public interface ControlPhoneListener {

    /**
     * 下一首音乐
     */
    void onNextMusic();

    /**
     * 播放暂停音乐
     */
    void onPlayPauseMusic();

    /**
     * 上一首音乐
     */
    void onPreMusic();

    /**
     * 音量加
     */
    void onVolumeUp();

    /**
     * 音量减
     */
    void onVolumeDown();

    /**
     * 接听
     */
    void onAccept();

    /**
     * 拒接电话
     */
    void onReject();

    /**
     * 静音
     */
    void onSilence();

    /**
     * SOS
     */
    void onSos();

    /**
     * 调整手机的音量大小
     *
     * @param volume 当前的音量大小
     */
    void onVolumeUpdate(int volume);


}
