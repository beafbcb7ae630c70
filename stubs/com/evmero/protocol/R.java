// Stand-in for the R class of the Veep watch SDK (com.evmero.protocol): the SDK's drawables are merged into
// the app's resources, so its ids are the app's ids.
package com.evmero.protocol;

public final class R {
    public static final class drawable {
        public static final int kdial466_edit_function_bt_ba = com.eltavel.fitup.R.drawable.kdial466_edit_function_bt_ba;
        public static final int kdial466_edit_function_calorie = com.eltavel.fitup.R.drawable.kdial466_edit_function_calorie;
        public static final int kdial466_edit_function_date_week = com.eltavel.fitup.R.drawable.kdial466_edit_function_date_week;
        public static final int kdial466_edit_function_distance = com.eltavel.fitup.R.drawable.kdial466_edit_function_distance;
        public static final int kdial466_edit_function_hr = com.eltavel.fitup.R.drawable.kdial466_edit_function_hr;
        public static final int kdial466_edit_function_sleep = com.eltavel.fitup.R.drawable.kdial466_edit_function_sleep;
        public static final int kdial466_edit_function_step = com.eltavel.fitup.R.drawable.kdial466_edit_function_step;
        public static final int kdial466_edit_function_time = com.eltavel.fitup.R.drawable.kdial466_edit_function_time;
        public static final int kdial466_edit_function_week_date = com.eltavel.fitup.R.drawable.kdial466_edit_function_week_date;
        public static final int kdial_edit_bg_default_s240 = com.eltavel.fitup.R.drawable.kdial_edit_bg_default_s240;
        public static final int kdial_edit_function_bt_ba_360sl = com.eltavel.fitup.R.drawable.kdial_edit_function_bt_ba_360sl;
        public static final int kdial_edit_function_bt_ba_360sr = com.eltavel.fitup.R.drawable.kdial_edit_function_bt_ba_360sr;
        public static final int kdial_edit_function_calorie_360sl = com.eltavel.fitup.R.drawable.kdial_edit_function_calorie_360sl;
        public static final int kdial_edit_function_calorie_360sr = com.eltavel.fitup.R.drawable.kdial_edit_function_calorie_360sr;
        public static final int kdial_edit_function_date2_360sl = com.eltavel.fitup.R.drawable.kdial_edit_function_date2_360sl;
        public static final int kdial_edit_function_date2_360sr = com.eltavel.fitup.R.drawable.kdial_edit_function_date2_360sr;
        public static final int kdial_edit_function_date_360sl = com.eltavel.fitup.R.drawable.kdial_edit_function_date_360sl;
        public static final int kdial_edit_function_date_360sr = com.eltavel.fitup.R.drawable.kdial_edit_function_date_360sr;
        public static final int kdial_edit_function_distance_360sl = com.eltavel.fitup.R.drawable.kdial_edit_function_distance_360sl;
        public static final int kdial_edit_function_distance_360sr = com.eltavel.fitup.R.drawable.kdial_edit_function_distance_360sr;
        public static final int kdial_edit_function_hr_360sl = com.eltavel.fitup.R.drawable.kdial_edit_function_hr_360sl;
        public static final int kdial_edit_function_hr_360sr = com.eltavel.fitup.R.drawable.kdial_edit_function_hr_360sr;
        public static final int kdial_edit_function_sleep_360sl = com.eltavel.fitup.R.drawable.kdial_edit_function_sleep_360sl;
        public static final int kdial_edit_function_sleep_360sr = com.eltavel.fitup.R.drawable.kdial_edit_function_sleep_360sr;
        public static final int kdial_edit_function_step_360sl = com.eltavel.fitup.R.drawable.kdial_edit_function_step_360sl;
        public static final int kdial_edit_function_step_360sr = com.eltavel.fitup.R.drawable.kdial_edit_function_step_360sr;
        public static final int kdial_edit_function_time_360sl = com.eltavel.fitup.R.drawable.kdial_edit_function_time_360sl;
        public static final int kdial_edit_function_time_360sr = com.eltavel.fitup.R.drawable.kdial_edit_function_time_360sr;
        public static final int kdial_preview_bg_360s_2 = com.eltavel.fitup.R.drawable.kdial_preview_bg_360s_2;
        public static final int round_360_360_cover_rect_round = com.eltavel.fitup.R.drawable.round_360_360_cover_rect_round;
        public static final int zdial240_preview_bg_circle2 = com.eltavel.fitup.R.drawable.zdial240_preview_bg_circle2;
        public static final int zdial240_preview_bg_default2 = com.eltavel.fitup.R.drawable.zdial240_preview_bg_default2;
    }
}
