// Stand-in for the Veep watch SDK (com.evmero.protocol): a mini check-up score measured on the watch. (timeStamp in seconds)
package com.evmero.protocol.model.datas;

public class MiniCheckupManualData {
    private long timeStamp;
    private int score;

    public MiniCheckupManualData(long timeStamp, int score) {
        this.timeStamp = timeStamp;
        this.score = score;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "MiniCheckupManualData{" + "timeStamp=" + timeStamp + ", " + "score=" + score + "}";
    }
}
