// Stand-in for the MY watch SDK (com.caltenex.ble): one night of sleep: segments (times in minutes of the day; type 0 awake, 1 light, 2 deep, 3 REM)
// and the minutes of each stage.
package com.caltenex.ble.conn.bean;

import java.util.List;

public class CRPSleepInfo {
    private int totalTime;
    private int restfulTime;
    private int lightTime;
    private int remTime;
    private List<DetailBean> details;

    public CRPSleepInfo(int totalTime, int restfulTime, int lightTime, int remTime, List<DetailBean> details) {
        this.totalTime = totalTime;
        this.restfulTime = restfulTime;
        this.lightTime = lightTime;
        this.remTime = remTime;
        this.details = details;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getRestfulTime() {
        return restfulTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getRemTime() {
        return remTime;
    }

    public List<DetailBean> getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "CRPSleepInfo{totalTime=" + totalTime + ", restfulTime=" + restfulTime + ", lightTime=" + lightTime
                + ", remTime=" + remTime + ", details=" + details + '}';
    }

    public static class DetailBean {
        private int type;
        private int startTime;
        private int endTime;
        private int totalTime;

        public DetailBean(int type, int startTime, int endTime, int totalTime) {
            this.type = type;
            this.startTime = startTime;
            this.endTime = endTime;
            this.totalTime = totalTime;
        }

        public int getType() {
            return type;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        @Override
        public String toString() {
            return "{type=" + type + ", " + startTime + "-" + endTime + ", " + totalTime + "min}";
        }
    }
}
