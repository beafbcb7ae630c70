// SKELETON
package com.evmero.protocol;

public class VPOperateManager {
    static VPOperateManager i=new VPOperateManager();
    public static VPOperateManager getInstance(){return i;}
    public static VPOperateManager getMangerInstance(android.content.Context c){return i;}
}
