// Stand-in for the Veep watch SDK (com.evmero.protocol): an emotion value measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class EmotionManualData {
    private long timeStamp;
    private int emotion;

    public EmotionManualData(long timeStamp, int emotion) {
        this.timeStamp = timeStamp;
        this.emotion = emotion;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getEmotion() {
        return emotion;
    }

    @Override
    public String toString() {
        return "EmotionManualData{" + "timeStamp=" + timeStamp + ", " + "emotion=" + emotion + "}";
    }
}
