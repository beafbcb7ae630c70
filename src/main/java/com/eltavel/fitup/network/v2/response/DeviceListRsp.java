/*
 * Holds one page of device entries together with the total count.
 */
package com.eltavel.fitup.network.v2.response;

import com.eltavel.fitup.deviceopt.uni.entity.DeviceInfoV2;

import java.util.List;

public class DeviceListRsp {
    public int total;
    public List<DeviceInfoV2> list;
}
