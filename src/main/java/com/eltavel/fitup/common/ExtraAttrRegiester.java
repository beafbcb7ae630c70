/*
 * Registers the app's skinnable attribute names with SkinResDeployerFactory. A static block fills
 * HANDLERS with ten chart attribute names, each mapped to a setter name, before any code in the
 * class can use the map. init then registers one shared CommonAttrDeployer under every HANDLERS
 * key, followed by dedicated deployers for the day_hr_ chart, picker, eye_move and view_text
 * attributes. init is the only method, so the factory knows none of these attributes until it has
 * been called.
 */
package com.eltavel.fitup.common;

import com.eltavel.fitup.widget.deployer.CommonAttrDeployer;
import com.eltavel.fitup.widget.deployer.bloodSugarTouch.GLUTouchAvgBgDeployer;
import com.eltavel.fitup.widget.deployer.bloodSugarTouch.GLUTouchAvgDeployer;
import com.eltavel.fitup.widget.deployer.bloodSugarTouch.GLUTouchAvgImg2Deployer;
import com.eltavel.fitup.widget.deployer.bloodSugarTouch.GLUTouchAvgImgDeployer;
import com.eltavel.fitup.widget.deployer.bloodSugarTouch.GLUTouchBgDeployer;
import com.eltavel.fitup.widget.deployer.bloodSugarTouch.GLUTouchEmptyDeployer;
import com.eltavel.fitup.widget.deployer.bloodSugarTouch.GLUTouchLineDeployer;
import com.eltavel.fitup.widget.deployer.bloodSugarTouch.GLUTouchTextDeployer;
import com.eltavel.fitup.widget.deployer.picker.PickerTextDeployer;
import com.eltavel.fitup.widget.deployer.sleep.SleepViewEyeMoveDeployer;
import com.eltavel.fitup.widget.deployer.textColor.TextColorViewDeployer;
import com.wind.me.xskinloader.SkinResDeployerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own skinnable attributes: which deployer re-colours a view for each attribute name a
 * layout marks, and (HANDLERS) the setter CommonAttrDeployer calls for the generic chart
 * attributes.
 */
public class ExtraAttrRegiester {
    /**
     * The keys here are also the attribute names that init registers, so one new entry both gives
     * CommonAttrDeployer a setter name and makes the attribute skinnable. The map is public and
     * mutable, and init reads it only when it runs, so entries added after that are not registered
     * by it.
     */
    public static final Map<String, String> HANDLERS = new HashMap<>();

    static {
        // Keys are attribute names and values are method names held only as strings, so renaming a
        // setter on the chart view means editing its value here as well.
        HANDLERS.put("commonHrDayAvg", "setAvgColor");
        HANDLERS.put("commonHrDayAvgBg", "setAvgBgColor");
        HANDLERS.put("commonHrDayBgColor", "setBgColor");
        HANDLERS.put("commonHrDayEmpty", "setEmptyColor");
        HANDLERS.put("commonHrDayHeadLine", "setLineColor");
        HANDLERS.put("commonHrDayTextColor", "setTextColor");
        HANDLERS.put("commonHrDayThumb", "setThumbColor");
        HANDLERS.put("commonHrDayThumbBg", "setThumbBgColor");
        HANDLERS.put("commonHrDayTimeBitmap", "setAvgBitmap");
        HANDLERS.put("commonHrDayValue", "setValueColor");
    }

    /**
     * The static block has already filled HANDLERS when init runs, because it runs as the class is
     * initialised.
     */
    public static void init() {
        // A new CommonAttrDeployer is made on each call, and that one instance serves all ten
        // keys.
        CommonAttrDeployer commonAttrDeployer = new CommonAttrDeployer();
        // HashMap iteration order is unspecified, but that has no effect here because every key
        // receives the same deployer.
        for (String attrName : HANDLERS.keySet()) {
            SkinResDeployerFactory.registerDeployer(attrName, commonAttrDeployer);
        }
        // Each attribute from here on has its own deployer class and does not go through HANDLERS.
        SkinResDeployerFactory.registerDeployer("day_hr_bg_color1", new GLUTouchBgDeployer());
        SkinResDeployerFactory.registerDeployer("day_hr_text_color1", new GLUTouchTextDeployer());
        SkinResDeployerFactory.registerDeployer("day_hr_empty_color", new GLUTouchEmptyDeployer());
        SkinResDeployerFactory.registerDeployer("day_hr_line_color1", new GLUTouchLineDeployer());
        SkinResDeployerFactory.registerDeployer("day_hr_avg_color", new GLUTouchAvgDeployer());
        SkinResDeployerFactory.registerDeployer("day_hr_avg_bg_color1", new GLUTouchAvgBgDeployer());
        SkinResDeployerFactory.registerDeployer("day_hr_avg_draw", new GLUTouchAvgImgDeployer());
        SkinResDeployerFactory.registerDeployer("day_hr_avg_draw2", new GLUTouchAvgImg2Deployer());
        // A single PickerTextDeployer serves both the selected and the unselected picker text
        // colour attributes.
        PickerTextDeployer pickerTextDeployer = new PickerTextDeployer();
        SkinResDeployerFactory.registerDeployer("picker_text_color", pickerTextDeployer);
        SkinResDeployerFactory.registerDeployer("picker_text_color_unselect", pickerTextDeployer);
        SkinResDeployerFactory.registerDeployer("eye_move_color", new SleepViewEyeMoveDeployer());
        SkinResDeployerFactory.registerDeployer("view_text_color", new TextColorViewDeployer());
    }
}
