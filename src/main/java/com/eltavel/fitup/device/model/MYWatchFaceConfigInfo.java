/*
 * Serializable holder for custom watch face options, with one UI style for rectangular faces and
 * one for circular ones.
 */
package com.eltavel.fitup.device.model;

import java.io.Serializable;
import java.util.List;

public class MYWatchFaceConfigInfo  implements Serializable {

    public static final String TAG  = "MYWatchFaceConfigInfo";
    public UIStyle style_rect;
    public UIStyle style_circle;

    public static final int TYPE_RECT = 0;
    public static final int TYPE_CIRCLE = 1;

    /**
     * 自定义Custom
     */
    public List<String> getCustomList(int facetype) {

        List<String> result = null;

        // Only facetype 1 selects the circle style; any other value, for example 5, falls to the
        // rect style. Returns null when the chosen style is missing, otherwise that style's own
        // list, not a copy.
        if (facetype == TYPE_CIRCLE) {
            if (style_circle != null) {
                result = style_circle.custom;
            }
        } else {
            if (style_rect != null) {
                result = style_rect.custom;
            }
        }
        return result;

    }

    public static class UIStyle implements  Serializable{
        public String desc;

        /**
         * Custom 自定义项
         */
        public List<String> custom;

    }
}
