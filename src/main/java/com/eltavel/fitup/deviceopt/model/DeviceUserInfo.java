/*
 * Carries the user profile and goals sent to a device, plus an operation status. The full
 * constructor and the setters both reset an out-of-range height, weight, age or step target to its
 * default. The ranges are height 55–255 (else 175), weight 25–255 (else 60), age 1–255 (else 25)
 * and target 1–65535 (else 9000). The sleep and calorie targets start at 480 and 100 and are never
 * range-checked.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.enums.ESex;

/*
APP与设备端连接成功后，需要把个人信息同步给设备端，不然里面有一些功能上的参数无法算准确
 */
public class DeviceUserInfo {

    private OptStatus status;

    private ESex sex;

    private int height;

    private int weight;

    private int age;

    private int target; //步数的目标

    private int targetSleep; //目标睡眠时长

    private int targetCalc; //目标卡路里

    /**
     * The default profile uses the same fallback values as the range checks, while sex and status
     * stay null.
     */
    public DeviceUserInfo() {
        this.height = 175;
        this.weight = 60;
        this.age = 25;
        this.target = 9000;
        targetSleep = 480;
        targetCalc = 100;
    }

    /**
     * Assigns every argument first, then overwrites any value out of range. For example, height
     * 300 ends as 175, while 255 is kept.
     */
    public DeviceUserInfo(ESex sex,int height,int weight,int age, int target) {
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.target = target;
        targetSleep = 480;
        targetCalc = 100;


        if (height < 55 || height > 255) {
            this.height = 175;
        }
        if (weight < 25 || weight > 255) {
            this.weight = 60;
        }
        if (age < 1 || age > 255) {
            this.age = 25;
        }
        // 65535 is the largest unsigned 16-bit value.
        if (target < 1 || target > 65535) {
            this.target = 9000;
        }
    }

    public OptStatus getStatus() {
        return status;
    }

    public void setStatus(OptStatus status) {
        this.status = status;
    }

    public ESex getSex() {
        return sex;
    }

    public void setSex(ESex sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    /**
     * An out-of-range value is silently replaced by the default rather than rejected, so the
     * caller cannot tell it was changed.
     */
    public void setHeight(int height) {
        this.height = height;
        if (height < 55 || height > 255) {
            this.height = 175;
        }
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
        if (weight < 25 || weight > 255) {
            this.weight = 60;
        }
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
        if (age < 1 || age > 255) {
            this.age = 25;
        }
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
        if (target < 1 || target > 65535) {
            this.target = 9000;
        }
    }

    public int getTargetSleep() {
        return targetSleep;
    }

    public void setTargetSleep(int targetSleep) {
        this.targetSleep = targetSleep;
    }

    public int getTargetCalc() {
        return targetCalc;
    }

    public void setTargetCalc(int targetCalc) {
        this.targetCalc = targetCalc;
    }

    @Override
    public String toString() {
        return "DeviceUserInfo{" +
                "status=" + status +
                ", sex=" + sex +
                ", height=" + height +
                ", weight=" + weight +
                ", age=" + age +
                ", target=" + target +
                ", targetSleep=" + targetSleep +
                ", targetCalc=" + targetCalc +
                '}';
    }
}
