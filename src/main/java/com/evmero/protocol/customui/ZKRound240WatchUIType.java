/*
 * Describes a round 240×240 custom watch face of type ZK_ROUND_240. getBigBitmap scales the given
 * image to 240×240 and draws a cover image over it, so the result carries the cover's shape. The
 * preview uses its own round background and default image. Element icons depend only on the
 * element type, and elements can go only in the three centre positions.
 */
package com.evmero.protocol.customui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.evmero.protocol.R;
import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.model.enums.EWatchUIType;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表盘类型（圆形_240_240）
 */
public class ZKRound240WatchUIType extends WatchUIType {

    @Override
    public EWatchUIType getUIType() {
        return EWatchUIType.ZK_ROUND_240;
    }

    @Override
    public int getBigBitmapWidth() {
        return 240;
    }

    @Override
    public int getBigBitmapHeight() {
        return 240;
    }

    /**
     * 将源图像缩放到目标大小，并在其上方覆盖遮罩图片
     */
    @Override
    public Bitmap getBigBitmap(Context context, Bitmap source) {
        // Both sizes come from the getters, so changing getBigBitmapWidth or getBigBitmapHeight
        // also changes the output size here.
        int width = getBigBitmapWidth();
        int height = getBigBitmapHeight();

        // 源图像缩放为目标图像大小的图像
        Bitmap circleBitmap = Bitmap.createScaledBitmap(source, width, height, true);

        // 加载遮罩图片并缩放，按其配置创建目标图像
        Bitmap transparentBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.round_360_360_cover_rect_round);
        // The cover is rescaled to the same 240×240 so that it lines up pixel for pixel with the
        // scaled source at (0, 0).
        transparentBitmap = Bitmap.createScaledBitmap(transparentBitmap, width, height, true);
        // The result takes the cover's pixel config. The later drawBitmap paints over the earlier
        // one, so swapping the two calls would leave the cover hidden under the source.
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, transparentBitmap.getConfig());

        // 创建 Canvas 对象，将缩放后的源图像和遮罩图片依次绘制在目标图像上
        Canvas canvas = new Canvas(resultBitmap);

        // 绘制缩放后的源图像
        canvas.drawBitmap(circleBitmap, 0, 0, null);

        // 在源图像上方覆盖遮罩图片
        canvas.drawBitmap(transparentBitmap, 0, 0, null);

        return resultBitmap;
    }

    @Override
    public int getSmallBitmapContentWidth() {
        return 92;
    }

    @Override
    public int getSmallBitmapContentHeight() {
        return 92;
    }

    /**
     * The preview is 104 square with 92 of content, leaving 12 in total around it, that is 6 on
     * each side.
     */
    @Override
    public int getSmallBitmapWidth() {
        return 104;
    }

    @Override
    public int getSmallBitmapHeight() {
        return 104;
    }

    @Override
    public int getSmallBroad() {
        return 8;
    }

    @Override
    public Bitmap getSmallBackgroundBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.zdial240_preview_bg_circle2);
    }

    @Override
    public Bitmap getSmallBitmap(Bitmap smallUiBitmap) {
        return smallUiBitmap;
    }

    /**
     * Returns the boxed value true, marking this face as round to callers of the base type.
     */
    @Override
    public Boolean isRoundScreen() {
        return true;
    }

    @Override
    public int getDefaultImg() {
        return R.drawable.zdial240_preview_bg_default2;
    }

    /**
     * The position argument is not used, so each element type maps to one icon wherever it is
     * placed. A type not listed gives 0, and a null type throws NullPointerException.
     */
    @Override
    public int getElementImg(EWatchUIElementType eWatchUIElementType, EWatchUIElementPosition position) {
        switch (eWatchUIElementType) {
            case TIME:
                return R.drawable.kdial466_edit_function_time;
            case DATE_STYLE_1:
                return R.drawable.kdial466_edit_function_date_week;
            case DATE_STYLE_2:
                return R.drawable.kdial466_edit_function_week_date;
            case HEART:
                return R.drawable.kdial466_edit_function_hr;
            case BLUETOOTH_BATTERY:
                return R.drawable.kdial466_edit_function_bt_ba;
            case STEP:
                return R.drawable.kdial466_edit_function_step;
            case SLEEP:
                return R.drawable.kdial466_edit_function_sleep;
            case KCAL:
                return R.drawable.kdial466_edit_function_calorie;
            case DISTANCE:
                return R.drawable.kdial466_edit_function_distance;
            default:
                return 0;
        }
    }

    /**
     * A new list is returned on each call, ordered top, centre, bottom.
     */
    @Override
    public List<EWatchUIElementPosition> getSupportPosition() {
        List<EWatchUIElementPosition> eWatchUIElementPositions = new ArrayList<>();
        eWatchUIElementPositions.add(EWatchUIElementPosition.CENTER_TOP);
        eWatchUIElementPositions.add(EWatchUIElementPosition.CENTER_CENTER);
        eWatchUIElementPositions.add(EWatchUIElementPosition.CENTER_BOTTOM);
        return eWatchUIElementPositions;
    }
}
