/*
 * Groups the four parts of one watch model's face catalogue into a single object tree. Each part
 * stays null until its setter runs, so readers have to check before use. The bean and both nested
 * classes implement Serializable, so the catalogue can go through Java serialization as one
 * object.
 */
package com.eltavel.fitup.device.model;

import java.io.Serializable;
import java.util.List;

/**
 * Watch face catalogue of one watch model: drawing config, downloadable faces, custom backgrounds and
 * the fixed faces.
 */
public class StyleUIBean implements Serializable {

    private StyleUIConfigBean uiConfig;
    private Download download;
    private Custom custom;
    private StyleUIFixedBean fixed;

    public StyleUIBean() {
    }

    public StyleUIConfigBean getUiConfig() {
        return uiConfig;
    }

    public void setUiConfig(StyleUIConfigBean uiConfig) {
        this.uiConfig = uiConfig;
    }

    public Download getDownload() {
        return download;
    }

    public void setDownload(Download download) {
        this.download = download;
    }

    public Custom getCustom() {
        return custom;
    }

    public void setCustom(Custom custom) {
        this.custom = custom;
    }

    public StyleUIFixedBean getFixed() {
        return fixed;
    }

    public void setFixed(StyleUIFixedBean fixed) {
        this.fixed = fixed;
    }

    /**
     * Has only a getter, so its list is set by filling the private field directly, and getItems
     * returns null until then; Custom works the same way.
     */
    public static class Download implements Serializable {
        private List<StyleUIDownloadItmes> items;

        public List<StyleUIDownloadItmes> getItems() {
            return items;
        }
    }

    public static class Custom implements Serializable {
        private List<StyleUICustomItems> items;

        public List<StyleUICustomItems> getItems() {
            return items;
        }
    }
}
