package com.eltavel.fitup.widget.deployer;

/**
 * Pairs a view class with the name of the setter to call on it.
 */
public class DeployerInfo {

    public Class classType;
    public String methodName;

    public DeployerInfo(Class classType, String methodName) {
        this.classType = classType;
        this.methodName = methodName;
    }
}
