// Stand-in for the MY watch SDK (com.caltenex.ble): one tag (group) of a watch-face store page with its faces. The app keeps pages as JSON.
package com.caltenex.ble.conn.bean;

import java.util.List;

public class CRPWatchFaceStoreTagInfo {
    private String tagName;
    private List<WatchFaceBean> list;

    public CRPWatchFaceStoreTagInfo(String tagName, List<WatchFaceBean> list) {
        this.tagName = tagName;
        this.list = list;
    }

    public List<WatchFaceBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "CRPWatchFaceStoreTagInfo{tagName='" + tagName + "', list=" + list + '}';
    }

    public static class WatchFaceBean {
        private int id;
        private String preview;

        public WatchFaceBean(int id, String preview) {
            this.id = id;
            this.preview = preview;
        }

        public int getId() {
            return id;
        }

        public String getPreview() {
            return preview;
        }

        @Override
        public String toString() {
            return "{id=" + id + ", preview='" + preview + "'}";
        }
    }
}
