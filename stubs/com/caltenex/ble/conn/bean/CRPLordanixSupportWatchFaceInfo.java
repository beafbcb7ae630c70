// Stand-in for the MY watch SDK (com.caltenex.ble): the watch faces a Lordanix platform watch holds. The app keeps it as JSON.
package com.caltenex.ble.conn.bean;

import java.util.List;

public class CRPLordanixSupportWatchFaceInfo {
    private List<WatchFace> list;

    public List<WatchFace> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "CRPLordanixSupportWatchFaceInfo{list=" + list + '}';
    }

    public static class WatchFace {
        private int id;

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return "{id=" + id + "}";
        }
    }
}
