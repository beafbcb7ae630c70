/*
 * Fills a RecyclerView with one row per recorded workout. Each row shows a localized sport name, a
 * headline figure and that figure's unit, and taps are reported to a registered ClickListener.
 * onBindViewHolder works out which sport a SportInfoBean is from its type string, its numeric
 * model and, for "MY" and "QC" records, a property object. It then picks the figure: distance in
 * km or miles according to the unit setting read through SpUtil, calories, a count, or active
 * time. The list and context come in through the constructor and are shared by every bind. The
 * listener can be set at any time because it is only read when a row is clicked.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;

import java.util.List;

/**
 * 上次锻炼列表适配器
 */
public class HomeSportAdapter extends RecyclerView.Adapter {

    /**
     * Rows to show, stored as the caller's own list object, so the caller must call a notify
     * method after changing it. It may be null, which getItemCount treats as empty.
     */
    private final List<SportInfoBean> sports;
    /**
     * Used for string lookups and for reading the metric/imperial setting on every bind.
     */
    private final Context context;

    /**
     * Stores both references as given; nothing is read or formatted until RecyclerView asks for
     * rows.
     */
    public HomeSportAdapter(Context context, List<SportInfoBean> sports) {
        this.context = context;
        this.sports = sports;
    }

    /**
     * Can be called before or after rows are bound, because click handlers look up the field only
     * when a tap happens.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called; until then, taps on rows do nothing.
     */
    private ClickListener listener;

    /**
     * Inflates with a null root, so layout_ attributes on the item layout's root element are not
     * applied by the inflater.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_sport_item, null));
    }

    /**
     * Tests the branches top to bottom, and the first match wins, so a type/model pair listed in
     * two conditions shows the earlier branch's label. Each branch sets the label, the unit and
     * the figure. A pair that no branch matches leaves the three texts as the recycled holder last
     * had them.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SportInfoBean bean = sports.get(position);
        String sportType = bean.getSportType();
        int sportModel = bean.getSportModel();
        // Read on each bind, so a change of the unit setting shows once rows are rebound.
        boolean mertricSystem = SpUtil.getMertricSystem(context);
        SportInfoBean.MYProperty mySport = bean.getMYSport();
        // Falls back to Walking for "MY" records that lack a property. This lets the mySport
        // method calls and code reads below run without a null when the type is "MY". For other
        // types mySport may stay null, which is harmless because every use of it sits behind an
        // equals("MY") test that short-circuits first.
        if (TextUtils.equals(sportType, "MY") && mySport == null) {
            mySport = SportInfoBean.MYProperties.Walking;
        }
        SportInfoBean.QCProperty qcSport = bean.getQCSport();
        // Applies the same fallback for "QC", so qcSport is non-null for every "QC" record; the
        // nameRes reads in the QC branch rely on this.
        if (TextUtils.equals(sportType, "QC") && qcSport == null) {
            qcSport = SportInfoBean.QCProperties.Walking;
        }
        // Can follow the fallbacks because TextUtils.equals accepts a null type. The equals calls
        // below would throw on null, so null and empty types return here without touching the
        // row's texts or its click handler.
        if (TextUtils.isEmpty(sportType)) return;
        //1.======================【定义】数据类别判断）==========================================
        if (sportType.equals("OUTDOOR")
                || (sportType.equals("DEVICE") && (sportModel == 0 || sportModel == 1))
                || (sportType.equals("UK") && (sportModel == 0 || sportModel == 5))
                || (sportType.equals("MY") && mySport.isOutdoorRunning())
        ) {
            // Outdoor running shows distance from getLength, passed through parseKm2Mile when the
            // setting is imperial, with the unit string switched to match. For example, a "DEVICE"
            // record with model 1 or a "UK" record with model 5 lands here.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_outdoor));
            if (mertricSystem) {
                holder.tv_unit.setText(R.string.app_sport_distance_unit);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(bean.getLength()));
            } else {
                holder.tv_unit.setText(R.string.app_sport_distance_unit2);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(bean.getLength())));
            }
        } else if (sportType.equals("INDOOR")
                || (sportType.equals("DEVICE") && sportModel == 3)
                || (sportType.equals("UK") && sportModel == 8)
                || (sportType.equals("MY") && mySport.isIndoorRunning())
        ) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_indoor));
            if (mertricSystem) {
                holder.tv_unit.setText(R.string.app_sport_distance_unit);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(bean.getLength()));
            } else {
                holder.tv_unit.setText(R.string.app_sport_distance_unit2);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(bean.getLength())));
            }
        } else if (sportType.equals("RIDE")) {
            // Reached by the "RIDE" type string alone. "DEVICE" model 7 and "UK" models 3 and 6
            // also get the ride label further down, but show calories or time instead of distance.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_ride));
            if (mertricSystem) {
                holder.tv_unit.setText(R.string.app_sport_distance_unit);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(bean.getLength()));
            } else {
                holder.tv_unit.setText(R.string.app_sport_distance_unit2);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(bean.getLength())));
            }
        } else if (sportType.equals("DEVICE") && sportModel == 7) {
            // Calories are cast to int, which drops the fraction: an energy of 245.8 shows as 245.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_ride));
            holder.tv_unit.setText(context.getString(R.string.app_min_calorie_unit2));
            holder.tv_distance.setText("" + (int) bean.getEnergy());
        } else if ((sportType.equals("UK") && (sportModel == 3 || sportModel == 6))
                || (sportType.equals("MY") && mySport.isOutdoorRunning())
        ) {
            // Shows active time, the total duration minus the paused time: a duration of 1800 with
            // 300 paused passes 1500 to getTime. The unit text is cleared because the formatted
            // time stands alone.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_ride));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if ((sportType.equals("DEVICE") && sportModel == 8)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Indoor_Cycling.code)
        ) {
            // Indoor cycling matches "MY" records by comparing property codes with Indoor_Cycling
            // rather than through a helper method.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_ride_indoor));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if (sportType.equals("PLANK") || (sportType.equals("UK") && sportModel == 10)) {
            // Formats the active time with parseTimer instead of getTime, as does the
            // free-training time branch below.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_plank));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.parseTimer(bean.getDuration() - bean.getDurPause()));
        } else if (sportType.equals("FREETRAIN")) {
            // The plain "FREETRAIN" type shows calories. "UK" model 9 and "MY" free training, in
            // the next branch, show active time under the same label.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_free_train));
            holder.tv_unit.setText(context.getString(R.string.app_min_calorie_unit2));
            holder.tv_distance.setText("" + (int) bean.getEnergy());
        } else if ((sportType.equals("UK") && sportModel == 9)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Free_Training.code)
        ) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_free_train));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.parseTimer(bean.getDuration() - bean.getDurPause()));
        } else if (sportType.equals("WALKING")
                || (sportType.equals("DEVICE") && sportModel == 2)
                || (sportType.equals("UK") && (sportModel == 7 || sportModel == 11))
                || (sportType.equals("MY") && mySport.isOutdoorWalking())
        ) {
            // Metric walking distance goes through FloatUtil.parserNoUp instead of parseDistance;
            // the imperial path uses the same conversion as the other distance branches.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_out_walking));
            if (mertricSystem) {
                holder.tv_unit.setText(R.string.app_sport_distance_unit);
                holder.tv_distance.setText(FloatUtil.parserNoUp(bean.getLength()));
            } else {
                holder.tv_unit.setText(R.string.app_sport_distance_unit2);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(bean.getLength())));
            }
        } else if ((sportType.equals("DEVICE") && sportModel == 4)
                || (sportType.equals("MY") && mySport.isIndoorWalking())
        ) {
            // Indoor walking shows distance in the same way as outdoor walking, but under its own
            // label.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_walk_indoor));
            if (mertricSystem) {
                holder.tv_unit.setText(R.string.app_sport_distance_unit);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(bean.getLength()));
            } else {
                holder.tv_unit.setText(R.string.app_sport_distance_unit2);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(bean.getLength())));
            }
        } else if (sportType.equals("HIKING")
                || (sportType.equals("DEVICE") && sportModel == 5)
                || (sportType.equals("UK") && sportModel == 14)
                || (sportType.equals("MY") && mySport.isOnFoot())
        ) {
            // Hiking is reached by four sources: the "HIKING" type, "DEVICE" model 5, "UK" model
            // 14, or an "MY" property whose isOnFoot is true.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_hiking));
            if (mertricSystem) {
                holder.tv_unit.setText(R.string.app_sport_distance_unit);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(bean.getLength()));
            } else {
                holder.tv_unit.setText(R.string.app_sport_distance_unit2);
                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(bean.getLength())));
            }
        } else if ((sportType.equals("DEVICE") && sportModel == 6)
                || (sportType.equals("UK") && sportModel == 17)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Stepper.code)
        ) {
            // Machine sports (the stepper here, rowing and elliptical below) each match a "DEVICE"
            // model, a "UK" model and an "MY" property code, and show active time with an empty
            // unit.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_stepper));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if ((sportType.equals("DEVICE") && sportModel == 10)
                || (sportType.equals("UK") && sportModel == 16)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Rowing_Machine.code)
        ) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_boating));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if ((sportType.equals("DEVICE") && sportModel == 9)
                || (sportType.equals("UK") && sportModel == 18)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Elliptical.code)
        ) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_elliptical_machine));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if ((sportType.equals("UK") && sportModel == 2)
                || (sportType.equals("MY") && (mySport.code == SportInfoBean.MYProperties.Football.code || mySport.code == SportInfoBean.MYProperties.Beach_Soccer.code))
        ) {
            // Football covers two "MY" codes, Football and Beach_Soccer, and both show the calorie
            // figure.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_football));
            holder.tv_unit.setText(context.getString(R.string.app_min_calorie_unit2));
            holder.tv_distance.setText("" + (int) bean.getEnergy());
        } else if (sportType.equals("CLIMB")
                || (sportType.equals("UK") && sportModel == 1)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Climbing.code)
        ) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_climb));
            holder.tv_unit.setText(context.getString(R.string.app_min_calorie_unit2));
            holder.tv_distance.setText("" + (int) bean.getEnergy());
        } else if ((sportType.equals("UK") && sportModel == 4)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Skipping.code)
        ) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_rope));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if (sportType.equals("UK") && sportModel == 12) {
            // This branch and the spinning branch below test only "UK" models 12 and 15.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_breath_training));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if ((sportType.equals("UK") && sportModel == 13)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Yoga.code)
        ) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_yoga));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if (sportType.equals("UK") && sportModel == 15) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_spinning));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if ((sportType.equals("UK") && sportModel == 19)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Basketball.code)) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_basketball));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if ((sportType.equals("UK") && sportModel == 20)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Tennis.code)) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_tennis));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if ((sportType.equals("UK") && sportModel == 21)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Badminton.code)) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_badminton));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if ((sportType.equals("UK") && sportModel == 22)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Baseball.code)) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_baseball));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if ((sportType.equals("UK") && sportModel == 23)
                || (sportType.equals("MY") && mySport.code == SportInfoBean.MYProperties.Rugby.code)) {
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(R.string.app_sport_rugby));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if (sportType.equals("MY")) {
            // Catch-all for "MY": any property not matched above shows its own nameRes label with
            // active time, so a new "MY" property displays without needing a new branch.
            SportViewHolder holder = (SportViewHolder) viewHolder;
            holder.tv_sport_type.setText(context.getString(mySport.nameRes));
            holder.tv_unit.setText("");
            holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
        } else if (sportType.equals("QC")) {
            if (qcSport == null) {
                SportViewHolder holder = (SportViewHolder) viewHolder;
                holder.tv_sport_type.setText(context.getString(R.string.app_free_train));
                holder.tv_distance.setText(String.valueOf(bean.getEnergy()));
                holder.tv_unit.setText(context.getString(R.string.app_min_calorie_unit2));
            } else {
                // Decodes the device JSON stored on the record to pick a figure by QC sport kind.
                // If the string is empty or decodes to null, nothing is set here and the block
                // after this if/else fills the row.
                SportViewHolder holder = (SportViewHolder) viewHolder;
                holder.tv_sport_type.setText(context.getString(qcSport.nameRes));
                if (!TextUtils.isEmpty(bean.getQcDeviceJsonStr())) {
                    QCSportData qcSportData = GsonUtils.fromJson(bean.getQcDeviceJsonStr(), QCSportData.class);
                    if (qcSportData != null) {
                        if (qcSport.code == SportInfoBean.QCProperties.SkippingRope.code) {
                            // Rope skipping shows the tripped count from the record summary, with
                            // the unit string app_target_sleep_period_unit2.
                            holder.tv_distance.setText(String.valueOf(qcSportData.recordSummary.tripped));
                            holder.tv_unit.setText(context.getString(R.string.app_target_sleep_period_unit2));
                        } else if (qcSport.isSwimmingSport()) {
                            // For swimming, the metric path shows recordSummary.distance as
                            // stored, with the altitude unit string. The imperial path divides by
                            // 1000 before parseKm2Mile, so a stored 1500 enters the conversion as
                            // 1.5.
                            if (mertricSystem) {
                                holder.tv_unit.setText(context.getString(R.string.app_altitude_unit));
                                holder.tv_distance.setText(String.valueOf(qcSportData.recordSummary.distance));
                            } else {
                                holder.tv_unit.setText(context.getString(R.string.app_sport_distance_unit2));
                                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(qcSportData.recordSummary.distance / 1000f)));
                            }
                        } else if (qcSport.isWalkingSport() || qcSport.isRunningSport()) {
                            // Walking and running QC records take distance from the bean's own
                            // getLength, like the other distance branches, not from the JSON
                            // summary. The JSON only has to decode for this path to be chosen.
                            if (mertricSystem) {
                                holder.tv_unit.setText(context.getString(R.string.app_sport_distance_unit));
                                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(bean.getLength()));
                            } else {
                                holder.tv_unit.setText(context.getString(R.string.app_sport_distance_unit2));
                                holder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(bean.getLength())));
                            }
                        } else {
                            // Other QC sports show calories rounded through parser2Round rather
                            // than the int cast used in the earlier branches.
                            holder.tv_distance.setText(String.valueOf(FloatUtil.parser2Round(bean.getEnergy())));
                            holder.tv_unit.setText(context.getString(R.string.app_min_calorie_unit2));
                        }
                    }
                }
            }
            // Decodes the same string a second time. When it is empty or decodes to null, this
            // block writes the QC label and active time, so a QC row still gets its texts without
            // device data.
            if (TextUtils.isEmpty(bean.getQcDeviceJsonStr()) || GsonUtils.fromJson(bean.getQcDeviceJsonStr(), QCSportData.class) == null) {
                SportViewHolder holder = (SportViewHolder) viewHolder;
                holder.tv_sport_type.setText(context.getString(qcSport.nameRes));
                holder.tv_unit.setText("");
                holder.tv_distance.setText(SportMathConvetUtil.getTime(bean.getDuration() - bean.getDurPause()));
            }
        }
        ((SportViewHolder) viewHolder).rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives taps.
                if (listener != null) {
                    // The position is read when the tap happens, so it is the holder's current
                    // position even after items have moved. It can be RecyclerView.NO_POSITION if
                    // the holder is no longer tied to an item.
                    listener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * A null list counts as empty, so no rows are created and onBindViewHolder is never called for
     * it.
     */
    @Override
    public int getItemCount() {
        return sports == null ? 0 : sports.size();
    }

    /**
     * Looks up the four views once per inflated row, so each bind only sets text and a click
     * handler.
     */
    private class SportViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_item;
        private final TextView tv_distance;
        private final TextView tv_unit;
        private final TextView tv_sport_type;

        public SportViewHolder(@NonNull View itemView) {
            super(itemView);
            // rl_item is the view that takes taps for the whole row.
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_sport_type = itemView.findViewById(R.id.tv_sport_type);
        }
    }

    /**
     * Receives the adapter position of the tapped row; the caller maps it back to an entry in its
     * own list.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }
}
