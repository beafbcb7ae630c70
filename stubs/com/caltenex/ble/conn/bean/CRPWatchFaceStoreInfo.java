// Stand-in for the MY watch SDK (com.caltenex.ble): a face of the watch-face store with its file.
package com.caltenex.ble.conn.bean;

public class CRPWatchFaceStoreInfo {

    public static class WatchFaceBean {
        private int id;
        private String preview;
        private String file;

        public WatchFaceBean(int id, String preview, String file) {
            this.id = id;
            this.preview = preview;
            this.file = file;
        }

        public int getId() {
            return id;
        }

        public String getPreview() {
            return preview;
        }

        public String getFile() {
            return file;
        }
    }
}
