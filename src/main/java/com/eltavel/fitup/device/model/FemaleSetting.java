package com.eltavel.fitup.device.model;

/**
 * Female health setting of the user.
 * type: 1 period, 2 preparing for pregnancy, 3 pregnancy, 4 mother. Dates are yyyy-MM-dd.
 * lengh is the period length and interval the cycle length, in days; dueDate is for type 3,
 * gender ("Male"/"Female") and birthDay of the baby for type 4.
 */
public class FemaleSetting {

    private int type;
    private String lastDay;  // first day of the last period
    private int lengh;
    private int interval;
    private String dueDate;
    private String gender;
    private String birthDay;

    public FemaleSetting() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLastDay() {
        return lastDay;
    }

    public void setLastDay(String lastDay) {
        this.lastDay = lastDay;
    }

    public int getLengh() {
        return lengh;
    }

    public void setLengh(int lengh) {
        this.lengh = lengh;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    @Override
    public String toString() {
        return "FemaleSetting{" + "type=" + type + ", lastDay=" + lastDay + ", lengh=" + lengh + ", interval=" + interval + ", dueDate=" + dueDate + ", gender=" + gender + ", birthDay=" + birthDay + "}";
    }
}
