// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (device control phone model state).
package com.evmero.protocol.listener.data;

public interface IDeviceControlPhoneModelState {
    void appAnswerCall();
    void cliencePhone();
    void inMultiEcgModel();
    void inPttModel();
    void knocknotify(int i);
    void nextMusic();
    void oprateMusicFail();
    void oprateMusicSuccess();
    void outMultiEcgModel();
    void outPttModel();
    void pauseAndPlayMusic();
    void pauseMusic();
    void playMusic();
    void previousMusic();
    void rejectPhone();
    void sos();
    void voiceDown();
    void voiceUp();
}
