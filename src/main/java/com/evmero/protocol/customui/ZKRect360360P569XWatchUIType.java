/*
 * Describes a square 360×360 custom watch-face layout of type ZK_RECT_360_360_P569X. It supplies
 * the full-size and preview dimensions, the preview background and default image, and which
 * element icon goes in which corner. Both bitmap hooks return their input unchanged, so the only
 * decoding here is of the preview background. Element icons come in a left-side set and a
 * right-side set, chosen by the corner.
 */
package com.evmero.protocol.customui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evmero.protocol.R;
import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.model.enums.EWatchUIType;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表盘类型（矩形_360_360）
 */
public class ZKRect360360P569XWatchUIType extends WatchUIType {

    @Override
    public EWatchUIType getUIType() {
        return EWatchUIType.ZK_RECT_360_360_P569X;
    }

    @Override
    public int getBigBitmapWidth() {
        return 360;
    }

    @Override
    public int getBigBitmapHeight() {
        return 360;
    }

    /**
     * This is the rounding radius paired with the 360×360 full-size bitmap.
     */
    @Override
    public int getBigBitmapRoundedCorner() {
        return 35;
    }

    /**
     * The 230-square content sits inside a 254-square preview. Since 254 − 230 = 24, that leaves
     * 12 on each side, which matches getSmallBroad.
     */
    @Override
    public int getSmallBitmapContentWidth() {
        return 230;
    }

    @Override
    public int getSmallBitmapContentHeight() {
        return 230;
    }

    @Override
    public int getSmallBitmapWidth() {
        return 254;
    }

    @Override
    public int getSmallBitmapHeight() {
        return 254;
    }

    @Override
    public int getSmallBitmapRadius() {
        return 25;
    }

    @Override
    public int getSmallBroad() {
        return 12;
    }

    /**
     * No scaling or masking is done here: the same bitmap object the caller passed is returned, at
     * whatever size it arrives.
     */
    @Override
    public Bitmap getBigBitmap(Context context, Bitmap bitmap) {
        return bitmap;
    }

    /**
     * The resource is decoded again on every call, so each call gives a new Bitmap.
     */
    @Override
    public Bitmap getSmallBackgroundBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.kdial_preview_bg_360s_2);
    }

    @Override
    public Bitmap getSmallBitmap(Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public int getDefaultImg() {
        return R.drawable.kdial_edit_bg_default_s240;
    }

    /**
     * Both left corners share the "_360sl" icons and both right corners share the "_360sr" icons,
     * so top and bottom look the same on each side. Any element type outside the nine listed gives
     * 0, meaning no drawable. A null type or position throws NullPointerException from the switch.
     */
    @Override
    public int getElementImg(EWatchUIElementType eWatchUIElementType, EWatchUIElementPosition position) {
        switch (position) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                switch (eWatchUIElementType) {
                    case TIME:
                        return R.drawable.kdial_edit_function_time_360sl;
                    case DATE_STYLE_1:
                        return R.drawable.kdial_edit_function_date_360sl;
                    case DATE_STYLE_2:
                        return R.drawable.kdial_edit_function_date2_360sl;
                    case HEART:
                        return R.drawable.kdial_edit_function_hr_360sl;
                    case BLUETOOTH_BATTERY:
                        return R.drawable.kdial_edit_function_bt_ba_360sl;
                    case STEP:
                        return R.drawable.kdial_edit_function_step_360sl;
                    case SLEEP:
                        return R.drawable.kdial_edit_function_sleep_360sl;
                    case KCAL:
                        return R.drawable.kdial_edit_function_calorie_360sl;
                    case DISTANCE:
                        return R.drawable.kdial_edit_function_distance_360sl;
                    default:
                        return 0;
                }
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (eWatchUIElementType) {
                    case TIME:
                        return R.drawable.kdial_edit_function_time_360sr;
                    case DATE_STYLE_1:
                        return R.drawable.kdial_edit_function_date_360sr;
                    case DATE_STYLE_2:
                        return R.drawable.kdial_edit_function_date2_360sr;
                    case HEART:
                        return R.drawable.kdial_edit_function_hr_360sr;
                    case BLUETOOTH_BATTERY:
                        return R.drawable.kdial_edit_function_bt_ba_360sr;
                    case STEP:
                        return R.drawable.kdial_edit_function_step_360sr;
                    case SLEEP:
                        return R.drawable.kdial_edit_function_sleep_360sr;
                    case KCAL:
                        return R.drawable.kdial_edit_function_calorie_360sr;
                    case DISTANCE:
                        return R.drawable.kdial_edit_function_distance_360sr;
                    default:
                        return 0;
                }
        }
        // This line is reached for any non-null position other than the four corners, such as a
        // centre position, which getSupportPosition never offers for this type.
        return 0;
    }

    /**
     * A new mutable list is built on each call, so callers may change it. The order is left top,
     * left bottom, right top, right bottom.
     */
    @Override
    public List<EWatchUIElementPosition> getSupportPosition() {
        List<EWatchUIElementPosition> eWatchUIElementPositions = new ArrayList<>();
        eWatchUIElementPositions.add(EWatchUIElementPosition.LEFT_TOP);
        eWatchUIElementPositions.add(EWatchUIElementPosition.LEFT_BOTTOM);
        eWatchUIElementPositions.add(EWatchUIElementPosition.RIGHT_TOP);
        eWatchUIElementPositions.add(EWatchUIElementPosition.RIGHT_BOTTOM);
        return eWatchUIElementPositions;
    }
}
