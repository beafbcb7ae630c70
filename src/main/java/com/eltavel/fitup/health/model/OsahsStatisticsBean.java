package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Sleep apnea (OSAHS) of one night starting at time: the apnea count, the times of the apneas and
 * the level.
 */
public class OsahsStatisticsBean {
    private List<Long> apneas;
    private int level;
    private int sumApnea;
    private long time;

    public List<Long> getApneas() {
        return apneas;
    }

    public void setApneas(List<Long> apneas) {
        this.apneas = apneas;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSumApnea() {
        return sumApnea;
    }

    public void setSumApnea(int sumApnea) {
        this.sumApnea = sumApnea;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
