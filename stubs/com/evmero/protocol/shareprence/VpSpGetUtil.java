// SKELETON
package com.evmero.protocol.shareprence;

public class VpSpGetUtil {
    static VpSpGetUtil i=new VpSpGetUtil();
    public static VpSpGetUtil getVpSpVariInstance(android.content.Context c){return i;}
}
