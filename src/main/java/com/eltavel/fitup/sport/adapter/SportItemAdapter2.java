/*
 * Turns a list of recorded workouts into swipeable RecyclerView rows, all built from the one item
 * layout that onCreateViewHolder inflates. onBindViewHolder reads each record's type string and
 * model number, plus an MY or QC sport property where present. It walks an ordered else-if chain
 * in which the first matching branch picks the icon, title, panel colour and the figures to show,
 * and it notes whether the row has an expandable detail panel. After the chain it sets the start
 * time and wires clicks to the optional SportItemClickListener by the row's current adapter
 * position. It then uses the record's isShow and isShowSign flags to open or collapse that panel
 * and to show the delete icon. The unit preference is read from SpUtil on every bind, so a change
 * there shows up the next time rows are rebound.
 */
package com.eltavel.fitup.sport.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.SwipeItemLayout;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

/**
 * 运动记录适配器
 */
public class SportItemAdapter2 extends RecyclerView.Adapter {

    private final String tag = "SportItemAdapter";
    /**
     * Used on every bind to decode drawables, resolve strings and read the unit preference; its
     * application context is what the map loaders receive.
     */
    private final Context context;
    /**
     * Stored by reference, so the adapter reads whatever the caller's list holds at bind time, and
     * a caller that changes it must notify the adapter itself. A null list is tolerated by
     * getItemCount, which then reports zero rows.
     */
    private final List<SportInfoBean> sports;
    /**
     * Optional callback for row taps and deletes. Every handler that calls it checks it for null
     * first, so rows are inert until setListener has been called.
     */
    private SportItemClickListener listener;

    /**
     * Keeps both arguments as given. No views are created here; all view work happens in
     * onCreateViewHolder and onBindViewHolder.
     */
    public SportItemAdapter2(Context context, List<SportInfoBean> data) {
        this.context = context;
        sports = data;
    }

    /**
     * Returns the current callback, which may be null if none was set.
     */
    public SportItemClickListener getListener() {
        return listener;
    }

    /**
     * Can be set or replaced at any time. The click handlers read this field when a click happens,
     * not when the row was bound, so a listener set after binding still receives clicks from rows
     * already on screen.
     */
    public void setListener(SportItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores viewType and always inflates the same layout into an OutdoorHolder. That is why
     * onBindViewHolder can cast any holder it is given to OutdoorHolder without a check.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OutdoorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sport_outdoor_item, null, false));
    }

    /**
     * Fills one recycled row from the record at position. Because holders are reused, each branch
     * sets the views it relies on, and the block after the chain resets the panel state and every
     * listener. Figures come from duration minus durPause (active seconds, as the /60f minute
     * display treats them), length, speed, steps and energy.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The position comes from RecyclerView and lies within 0 to getItemCount() - 1 for the
        // current list.
        SportInfoBean sportInfoBean = sports.get(position);
        // True selects raw lengths with the kilometre unit strings. False passes lengths through
        // parseKm2Mile and switches to the second set of unit strings in the branches that show a
        // distance.
        boolean isKilometer = SpUtil.getMertricSystem(context);
        String type = sportInfoBean.getSportType();
        int model = sportInfoBean.getSportModel();
        // TextUtils.equals accepts a null type, so this check is safe before the null test below.
        // Only MY records get a missing property replaced with Walking. That keeps every item.xxx
        // call in the chain from running on null, because each such call sits behind
        // type.equals("MY") and is skipped for other types by the short circuit of &&.
        SportInfoBean.MYProperty item = sportInfoBean.getMYSport();
        if (TextUtils.equals(type,"MY") && item == null)
            item = SportInfoBean.MYProperties.Walking;
        // The same defaulting for QC records. item2 stays null for any other type, which is
        // harmless because every item2 access in the chain is guarded by type.equals("QC").
        SportInfoBean.QCProperty item2 = sportInfoBean.getQCSport();
        if (TextUtils.equals(type,"QC") && item2 == null)
            item2 = SportInfoBean.QCProperties.Walking;
        // Set true only by branches that also fill the detail panel's speed, minute and energy
        // fields. The block after the chain uses it to decide whether the panel may be opened at
        // all.
        boolean isShowTimer = false;
        // A null type skips the whole chain, and so does a type that no branch matches. In either
        // case only the time, the listeners and the panel state below are set, and the icon and
        // texts keep whatever this recycled holder last showed.
        if (null != type) {
            // Branches are tested in order and only the first match runs, so a record that
            // satisfies two conditions takes the earlier branch. Here DEVICE with model 0 or 1, UK
            // with model 0 or 5, and MY or QC properties that report outdoor running all render as
            // outdoor running.
            if (type.equals("OUTDOOR")
                    || (type.equals("DEVICE") && model == 0)
                    || (type.equals("DEVICE") && model == 1)
                    || (type.equals("UK") && model == 0)
                    || (type.equals("UK") && model == 5)
                    || (type.equals("MY") && item.isOutdoorRunning())
                    || (type.equals("QC") && item2.isOutdoorRunning())) {  //户外跑步
                // Outdoor running fills every slot of the detail panel: distance, average pace in
                // the speed slot, active minutes and energy. It also shows the route image when
                // the record has a picture.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_run_outdoor_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_run_outdoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_outdoor));
                outdoorHolder.tv_speed_des.setText(this.context.getString(R.string.app_sport_avg_speed));
                // The kilometre branch formats the raw length with FloatUtil.parserNoUp. The mile
                // branch below uses parseDistance on a converted length instead, so the two unit
                // systems format through different helpers.
                if (isKilometer) {
                    outdoorHolder.tv_distance.setText(FloatUtil.parserNoUp(sportInfoBean.getLength()));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit);
                    outdoorHolder.tv_speed_unit.setText(R.string.app_avg_speed_unit);
                    // A length of 0.001 or less shows "--" instead of a pace. This also means the
                    // fallback division below is only reached with a positive length.
                    if (sportInfoBean.getLength() > 0.001) {
                        int spee = sportInfoBean.getSpeed();
                        // A stored speed of 0 is replaced by active seconds per unit of length,
                        // truncated by the int cast. For example, duration 1800, durPause 300 and
                        // length 5.0 give (1800 - 300) / 5.0 = 300. A non-zero stored speed is
                        // used as it is.
                        if (spee == 0&&sportInfoBean.getLength() > 0) {
                            spee = (int) ((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/sportInfoBean.getLength());
                        }
                        outdoorHolder.tv_speed.setText(SportMathConvetUtil.parseSpeed(spee));
                    } else {
                        outdoorHolder.tv_speed.setText("--");
                    }
                } else {
                    // Distance is converted with parseKm2Mile first and then formatted with
                    // parseDistance, and the labels switch to the second unit strings for both
                    // distance and pace.
                    outdoorHolder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength())));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit2);
                    outdoorHolder.tv_speed_unit.setText(R.string.app_avg_speed_unit2);
                    if (sportInfoBean.getLength() > 0.001) {
                        int spee = sportInfoBean.getSpeed();
                        // The fallback is computed from the raw, unconverted length exactly as in
                        // the kilometre branch. Only the resulting value is passed through
                        // parseEnglishSpeed before parseSpeed formats it.
                        if (spee == 0&&sportInfoBean.getLength() > 0) {
                            spee = (int) ((sportInfoBean.getDuration()-sportInfoBean.getDurPause()) / sportInfoBean.getLength());
                        }
                        outdoorHolder.tv_speed.setText(SportMathConvetUtil.parseSpeed(SportMathConvetUtil.parseEnglishSpeed(spee)));
                    } else {
                        outdoorHolder.tv_speed.setText("--");
                    }
                }
                // Minutes exclude paused time. Duration 1830 with durPause 30 gives 1800 / 60f =
                // 30.0, which parser1Round then formats; the float literal keeps the division from
                // being integer division.
                outdoorHolder.tv_minute.setText("" + FloatUtil.parser1Round((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/60f));
                outdoorHolder.tv_energy_des.setText(this.context.getString(R.string.app_energy));
                outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_energy_unit));
                // The int cast truncates toward zero, so an energy of 123.9 is shown as 123.
                outdoorHolder.tv_energy.setText("" + (int) sportInfoBean.getEnergy());
                // A null or empty picture hides both the GPS marker and the map image. Setting
                // GONE here matters because the holder may be recycled from a row that had a map
                // visible.
                String mapUrl = sportInfoBean.getPicture();
                if (null != mapUrl && !mapUrl.isEmpty()) {
                    outdoorHolder.iv_gps.setVisibility(View.VISIBLE);
                    outdoorHolder.iv_pic.setVisibility(View.VISIBLE);
                    if (sportInfoBean.getUploadFlag() == 0) { //显示本地路径
                        ImageUtil.loadLocalMap(this.context.getApplicationContext(), "file://" + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    } else {
                        ImageUtil.showMap(this.context.getApplicationContext(), FitupHttpUtil.BaseUrl + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    }
                } else {
                    outdoorHolder.iv_gps.setVisibility(View.GONE);
                    outdoorHolder.iv_pic.setVisibility(View.GONE);
                }
                // The panel background is applied through SkinManager with a colour resource id.
                // Each sport category picks its own id, and several later branches reuse these
                // ids.
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_outdoor_running);
                // Marks the row as having a filled detail panel, which enables the expand and
                // short-click logic after the chain.
                isShowTimer = true;
            } else if (type.equals("INDOOR")
                    || (type.equals("DEVICE") && model == 3)
                    || (type.equals("UK") && model == 8)
                    || (type.equals("MY") && item.isIndoorRunning())
                    || (type.equals("QC") && item2.isIndoorRunning())) {//室内跑步
                // Indoor running uses the same figures and map handling as outdoor running, with
                // indoor icons, title and colour. DEVICE model 3, UK model 8 and MY or QC
                // properties that report indoor running land here.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_run_indoor_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_run_indoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_indoor));
                outdoorHolder.tv_speed_des.setText(this.context.getString(R.string.app_sport_avg_speed));
                if (isKilometer) {
                    outdoorHolder.tv_distance.setText(FloatUtil.parserNoUp(sportInfoBean.getLength()));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit);
                    outdoorHolder.tv_speed_unit.setText(R.string.app_avg_speed_unit);
                    // Same guard as outdoor running: no pace is shown for a length of 0.001 or
                    // less, and a stored speed of 0 falls back to active seconds divided by
                    // length.
                    if (sportInfoBean.getLength() > 0.001) {
                        int spee = sportInfoBean.getSpeed();
                        if (spee == 0&&sportInfoBean.getLength() > 0) {
                            spee = (int) ((sportInfoBean.getDuration()-sportInfoBean.getDurPause()) / sportInfoBean.getLength());
                        }
                        outdoorHolder.tv_speed.setText(SportMathConvetUtil.parseSpeed(spee));
                    } else {
                        outdoorHolder.tv_speed.setText("--");
                    }
                } else {
                    outdoorHolder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength())));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit2);
                    outdoorHolder.tv_speed_unit.setText(R.string.app_avg_speed_unit2);
                    // The mile branch again derives the fallback from the raw length before
                    // parseEnglishSpeed converts it, matching the outdoor running branch.
                    if (sportInfoBean.getLength() > 0.001) {
                        int spee = sportInfoBean.getSpeed();
                        if (spee == 0 && sportInfoBean.getLength() > 0) {
                            spee = (int) ((sportInfoBean.getDuration()-sportInfoBean.getDurPause()) / sportInfoBean.getLength());
                        }
                        outdoorHolder.tv_speed.setText(SportMathConvetUtil.parseSpeed(SportMathConvetUtil.parseEnglishSpeed(spee)));
                    } else {
                        outdoorHolder.tv_speed.setText("--");
                    }
                }
                outdoorHolder.tv_minute.setText("" + FloatUtil.parser1Round((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/60f));
                outdoorHolder.tv_energy_des.setText(this.context.getString(R.string.app_energy));
                outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_energy_unit));
                outdoorHolder.tv_energy.setText("" + (int) sportInfoBean.getEnergy());
                // Indoor running still shows a route image whenever a picture is present, using
                // the same local-path or server-URL rule as outdoor running.
                String mapUrl = sportInfoBean.getPicture();
                if (null != mapUrl && !mapUrl.isEmpty()) {
                    outdoorHolder.iv_gps.setVisibility(View.VISIBLE);
                    outdoorHolder.iv_pic.setVisibility(View.VISIBLE);
                    if (sportInfoBean.getUploadFlag() == 0) { //显示本地路径
                        ImageUtil.loadLocalMap(this.context.getApplicationContext(), "file://" + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    } else {
                        ImageUtil.showMap(this.context.getApplicationContext(), FitupHttpUtil.BaseUrl + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    }
                } else {
                    outdoorHolder.iv_gps.setVisibility(View.GONE);
                    outdoorHolder.iv_pic.setVisibility(View.GONE);
                }
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_indoor_running);
                isShowTimer = true;
            } else if (type.equals("RIDE")) {  //骑行
                // Riding shows average speed as distance per hour instead of the pace used for
                // running, and it never reads the stored speed field. Distance, minutes, energy
                // and the map follow the running layout.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_outdoor_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_outdoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_ride));
                outdoorHolder.tv_speed_des.setText(this.context.getString(R.string.app_avg_ride_speed));
                if (isKilometer) {
                    outdoorHolder.tv_distance.setText(FloatUtil.parserNoUp(sportInfoBean.getLength()));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit);
                    outdoorHolder.tv_speed_unit.setText(R.string.app_avg_ride_speed_unit3);
                    // With a length of 0.001 or less the speed slot shows "--". Otherwise the
                    // length is divided by active hours, so 20.0 km over 3600 active seconds gives
                    // 20.0 / (3600 / 3600.0f) = 20.0. The float literal keeps the seconds-to-hours
                    // step from becoming integer division.
                    if (sportInfoBean.getLength() > 0.001) {
                        String d = SportMathConvetUtil.parseDistance(sportInfoBean.getLength() / ((sportInfoBean.getDuration()-sportInfoBean.getDurPause()) / 3600.0f));
                        outdoorHolder.tv_speed.setText(d);
                    } else {
                        outdoorHolder.tv_speed.setText("--");
                    }
                } else {
                    outdoorHolder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength())));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit2);
                    outdoorHolder.tv_speed_unit.setText(R.string.app_avg_ride_speed_unit4);
                    if (sportInfoBean.getLength() > 0.001) {
                        // Here the quotient of raw length over active hours is computed first and
                        // only then passed to parseKm2Mile. The conversion therefore applies to
                        // the per-hour figure, not to the distance before dividing.
                        String d = SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength() / ((sportInfoBean.getDuration()-sportInfoBean.getDurPause()) / 3600.0f)));
                        outdoorHolder.tv_speed.setText(d);
                    } else {
                        outdoorHolder.tv_speed.setText("--");
                    }
                }
                // Active minutes for riding, computed the same way as for running.
                outdoorHolder.tv_minute.setText("" + FloatUtil.parser1Round((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/60f));
                outdoorHolder.tv_energy_des.setText(this.context.getString(R.string.app_energy));
                outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_energy_unit));
                outdoorHolder.tv_energy.setText("" + (int) sportInfoBean.getEnergy());
                String mapUrl = sportInfoBean.getPicture();
                if (null != mapUrl && !mapUrl.isEmpty()) {
                    outdoorHolder.iv_gps.setVisibility(View.VISIBLE);
                    outdoorHolder.iv_pic.setVisibility(View.VISIBLE);
                    if (sportInfoBean.getUploadFlag() == 0) { //显示本地路径
                        ImageUtil.loadLocalMap(this.context.getApplicationContext(), "file://" + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    } else {
                        ImageUtil.showMap(this.context.getApplicationContext(), FitupHttpUtil.BaseUrl + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    }
                } else {
                    outdoorHolder.iv_gps.setVisibility(View.GONE);
                    outdoorHolder.iv_pic.setVisibility(View.GONE);
                }
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_outdoor_ride);
                // Enables the detail panel for ride rows, so their speed, minutes and energy can
                // be expanded.
                isShowTimer = true;
            } else if (type.equals("DEVICE") && model == 7) { //绑定设备骑行
                // DEVICE model 7 riding uses the compact form. Active time goes into the distance
                // slot, the distance label is cleared, and isShowTimer stays false, so the speed,
                // minute and energy views are left as they were and the panel stays collapsed.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_outdoor_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_outdoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_ride));
                // getTime receives active seconds, which is duration minus durPause.
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_outdoor_ride);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && (model == 3 || model == 6))
                    || (type.equals("MY") && item.isOutdoorRunning())
                    || (type.equals("QC") && item2.isOutdoorRunning())){ //绑定设备户外骑行
                // UK models 3 and 6 share the compact riding form of DEVICE model 7, with active
                // time in place of distance and no detail panel. MY and QC outdoor-running records
                // never reach this branch because the first branch already takes them.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_outdoor_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_outdoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_ride));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_outdoor_ride);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("DEVICE") && model == 8)
                    || type.equals("MY") && item.code == SportInfoBean.MYProperties.Indoor_Cycling.code
                    || type.equals("QC") && item2.code == SportInfoBean.QCProperties.IndoorCycling.code) {  //绑定设备室内骑行
                // Indoor cycling matches DEVICE model 8 or an MY or QC property whose code equals
                // the cycling constant's code. Comparing code fields matches any property object
                // carrying that code, not just the constant itself.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_indoor_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_indoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_ride_indoor));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_indoor_ride);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if (type.equals("PLANK") || (type.equals("UK") && model == 10)) { //平板支撑
                // Plank formats active seconds with parseTimer instead of getTime, as the
                // bound-device free training branch does. It shows no map, and the panel stays
                // collapsed.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_plank_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_plank_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_plank));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.parseTimer(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_plank);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if (type.equals("FREETRAIN")) { //自由训练
                // FREETRAIN shows truncated energy in the distance slot with a calorie unit label
                // instead of any time. Like the other compact branches it leaves isShowTimer
                // false.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_free_train_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_free_train_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_free_train));
                outdoorHolder.tv_distance.setText("" + (int) sportInfoBean.getEnergy());
                outdoorHolder.tv_distance_des.setText(this.context.getString(R.string.app_min_calorie_unit2));
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_free_train);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 9)
                    || (type.equals("MY") && item.code == SportInfoBean.MYProperties.Free_Training.code)
                    || (type.equals("QC") && item2.code == SportInfoBean.QCProperties.Free.code)) { //绑定设备自由训练
                // Bound-device free training, from UK model 9 or an MY or QC free-training code,
                // shows active time through parseTimer rather than energy. It reuses the rope
                // colour for its panel.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_free_train_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_free_train_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_free_train));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.parseTimer(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_rope);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if (type.equals("WALKING")
                    || (type.equals("DEVICE") && model == 2)
                    || (type.equals("UK") && (model == 7||model == 11))
                    || (type.equals("MY") && item.isOutdoorWalking())
                    || (type.equals("QC") && item2.isOutdoorWalking())) {  //户外步行
                // Walking relabels the speed slot as a step count, so tv_speed shows getSteps()
                // rather than any speed. Distance still follows the unit preference, and a route
                // image is shown when a picture exists.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_walking_outdoor_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_walking_outdoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_out_walking));
                outdoorHolder.tv_speed_des.setText(this.context.getString(R.string.app_step_num));
                outdoorHolder.tv_speed_unit.setText(this.context.getString(R.string.app_setup_step_unit2));
                // Only the distance slot depends on the unit preference here, since steps, minutes
                // and energy have no unit conversion.
                if (isKilometer) {
                    outdoorHolder.tv_distance.setText(FloatUtil.parserNoUp(sportInfoBean.getLength()));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit);
                } else {
                    outdoorHolder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength())));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit2);
                }
                outdoorHolder.tv_speed.setText("" + sportInfoBean.getSteps());
                outdoorHolder.tv_minute.setText(""+FloatUtil.parser1Round((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/60f));
                outdoorHolder.tv_energy_des.setText(this.context.getString(R.string.app_energy));
                outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_energy_unit));
                outdoorHolder.tv_energy.setText("" + (int) sportInfoBean.getEnergy());
                // Same map rule as the running branches: a non-empty picture is loaded from a
                // local file when uploadFlag is 0 and from the server otherwise.
                String mapUrl = sportInfoBean.getPicture();
                if (null != mapUrl && !mapUrl.isEmpty()) {
                    outdoorHolder.iv_gps.setVisibility(View.VISIBLE);
                    outdoorHolder.iv_pic.setVisibility(View.VISIBLE);
                    if (sportInfoBean.getUploadFlag() == 0) { //显示本地路径
                        ImageUtil.loadLocalMap(this.context.getApplicationContext(), "file://" + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    } else {
                        ImageUtil.showMap(this.context.getApplicationContext(), FitupHttpUtil.BaseUrl + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    }
                } else {
                    outdoorHolder.iv_gps.setVisibility(View.GONE);
                    outdoorHolder.iv_pic.setVisibility(View.GONE);
                }
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_walking);
                // Walking rows can be expanded to show steps, minutes and energy.
                isShowTimer = true;
            } else if ((type.equals("DEVICE") && model == 4)
                    || (type.equals("MY") && item.isIndoorWalking())
                    || (type.equals("QC") && item2.isIndoorWalking())) { //室内步行
                // Indoor walking shows the same steps, distance, minutes and energy as outdoor
                // walking, but never shows a map. iv_pic and iv_gps are hidden whatever getPicture
                // holds.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_walking_indoor_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_walking_indoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_walk_indoor));
                outdoorHolder.tv_speed_des.setText(this.context.getString(R.string.app_step_num));
                outdoorHolder.tv_speed_unit.setText(this.context.getString(R.string.app_setup_step_unit2));
                if (isKilometer) {
                    outdoorHolder.tv_distance.setText(FloatUtil.parserNoUp(sportInfoBean.getLength()));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit);
                } else {
                    outdoorHolder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength())));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit2);
                }
                outdoorHolder.tv_speed.setText("" + sportInfoBean.getSteps());
                outdoorHolder.tv_minute.setText(""+FloatUtil.parser1Round((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/60f));
                outdoorHolder.tv_energy_des.setText(this.context.getString(R.string.app_energy));
                outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_energy_unit));
                outdoorHolder.tv_energy.setText("" + (int) sportInfoBean.getEnergy());
                outdoorHolder.iv_pic.setVisibility(View.GONE);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_indoor_walking);
                isShowTimer = true;
            } else if ((type.equals("DEVICE") && model == 5)
                    || (type.equals("UK") && model == 14)
                    || (type.equals("MY") && item.isOnFoot())
                    || (type.equals("QC") && item2.isOnFoot())) { //绑定设备健走
                // Bound-device walking, from DEVICE model 5, UK model 14 or an MY or QC on-foot
                // property, uses the hiking icon, title and colour. It shows steps without a map.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_hiking_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_hiking_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_hiking));
                outdoorHolder.tv_speed_des.setText(this.context.getString(R.string.app_step_num));
                outdoorHolder.tv_speed_unit.setText(this.context.getString(R.string.app_setup_step_unit2));
                if (isKilometer) {
                    outdoorHolder.tv_distance.setText(FloatUtil.parserNoUp(sportInfoBean.getLength()));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit);
                } else {
                    outdoorHolder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength())));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit2);
                }
                outdoorHolder.tv_speed.setText("" + sportInfoBean.getSteps());
                outdoorHolder.tv_minute.setText(""+FloatUtil.parser1Round((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/60f));
                outdoorHolder.tv_energy_des.setText(this.context.getString(R.string.app_energy));
                outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_energy_unit));
                outdoorHolder.tv_energy.setText("" + (int) sportInfoBean.getEnergy());
                outdoorHolder.iv_pic.setVisibility(View.GONE);
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_hiking);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
                isShowTimer = true;
            } else if (type.equals("HIKING")) {//健走
                // HIKING records get the same figures as bound-device walking plus the route image
                // when a picture is present. That is the only difference from the branch above.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_hiking_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_hiking_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_hiking));
                outdoorHolder.tv_speed_des.setText(this.context.getString(R.string.app_step_num));
                outdoorHolder.tv_speed_unit.setText(this.context.getString(R.string.app_setup_step_unit2));
                if (isKilometer) {
                    outdoorHolder.tv_distance.setText(FloatUtil.parserNoUp(sportInfoBean.getLength()));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit);
                } else {
                    outdoorHolder.tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength())));
                    outdoorHolder.tv_distance_des.setText(R.string.app_sport_distance_unit2);
                }
                outdoorHolder.tv_speed.setText("" + sportInfoBean.getSteps());
                outdoorHolder.tv_minute.setText(""+FloatUtil.parser1Round((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/60f));
                outdoorHolder.tv_energy_des.setText(this.context.getString(R.string.app_energy));
                outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_energy_unit));
                outdoorHolder.tv_energy.setText("" + (int) sportInfoBean.getEnergy());
                String mapUrl = sportInfoBean.getPicture();
                if (null != mapUrl && !mapUrl.isEmpty()) {
                    outdoorHolder.iv_gps.setVisibility(View.VISIBLE);
                    outdoorHolder.iv_pic.setVisibility(View.VISIBLE);
                    if (sportInfoBean.getUploadFlag() == 0) { //显示本地路径
                        ImageUtil.loadLocalMap(this.context.getApplicationContext(), "file://" + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    } else {
                        ImageUtil.showMap(this.context.getApplicationContext(), FitupHttpUtil.BaseUrl + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    }
                } else {
                    outdoorHolder.iv_gps.setVisibility(View.GONE);
                    outdoorHolder.iv_pic.setVisibility(View.GONE);
                }
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_hiking);
                isShowTimer = true;
            } else if ((type.equals("DEVICE") && model == 6)
                    || (type.equals("UK") && model == 17)
                    || (type.equals("MY")  && item.code == SportInfoBean.MYProperties.Stepper.code)
                    || (type.equals("QC")  && item2.code == SportInfoBean.QCProperties.Stairsteppers.code)) { //绑定设备阶梯机
                // Stepper rows, from DEVICE model 6, UK model 17 or the matching MY or QC code,
                // use the compact form with active time only and no panel.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_stepper_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_stepper_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_stepper));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_stepper);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("DEVICE") && model == 10)
                    || (type.equals("UK") && model == 16)
                    || (type.equals("MY")  && item.code == SportInfoBean.MYProperties.Rowing_Machine.code)
                    || (type.equals("QC")  && item2.code == SportInfoBean.QCProperties.RowingMachine.code)) { //绑定设备划船机
                // Rowing rows, from DEVICE model 10, UK model 16 or the matching MY or QC code,
                // use the compact form with active time only.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_boating_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_boating_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_boating));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_boating);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("DEVICE") && model == 9)
                    || (type.equals("UK") && model == 18)
                    || (type.equals("MY") && item.code == SportInfoBean.MYProperties.Elliptical.code)
                    || (type.equals("QC") && item2.code == SportInfoBean.QCProperties.EllipticalMachine.code)) { //绑定设备椭圆机
                // Elliptical rows, from DEVICE model 9, UK model 18 or the matching MY or QC code,
                // use the compact form. The row shows only active time in the distance slot.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_elliptical_machine_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_elliptical_machine_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_elliptical_machine));
                sportInfoBean.getEnergy();
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_elliptical_machine);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 2) || (type.equals("MY") && (item.code == SportInfoBean.MYProperties.Football.code || item.code == SportInfoBean.MYProperties.Beach_Soccer.code))
                    || (type.equals("QC") && (item2.code == SportInfoBean.QCProperties.Football.code))) { //足球
                // Football swaps the slots compared with running. tv_distance carries truncated
                // energy with a calorie label, tv_speed carries steps, and tv_energy carries the
                // distance labelled by app_step_distance. MY beach soccer is drawn the same way as
                // football.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_football_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_football_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_football));
                outdoorHolder.tv_distance.setText("" + (int) sportInfoBean.getEnergy());
                outdoorHolder.tv_distance_des.setText(this.context.getString(R.string.app_min_calorie_unit2));
                outdoorHolder.tv_speed_des.setText(this.context.getString(R.string.app_step_num));
                outdoorHolder.tv_speed_unit.setText(this.context.getString(R.string.app_setup_step_unit2));
                outdoorHolder.tv_speed.setText("" + sportInfoBean.getSteps());
                outdoorHolder.tv_minute.setText(""+FloatUtil.parser1Round((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/60f));
                outdoorHolder.tv_energy_des.setText(this.context.getString(R.string.app_step_distance));
                // In both unit systems the distance here is formatted with parseDistance, unlike
                // the running and walking branches, which use FloatUtil.parserNoUp for kilometres.
                if (isKilometer) {
                    outdoorHolder.tv_energy.setText("" + SportMathConvetUtil.parseDistance(sportInfoBean.getLength()));
                    outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_distance_unit));
                } else {
                    outdoorHolder.tv_energy.setText("" + SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength())));
                    outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_distance_unit2));
                }
                outdoorHolder.iv_pic.setVisibility(View.GONE);
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_football);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
                // Football rows can be expanded even though they never show a map.
                isShowTimer = true;
            } else if (type.equals("CLIMB")) { //攀岩
                // CLIMB uses the same swapped slots as football: energy in the distance slot,
                // steps in the speed slot and distance in the energy slot. It adds the route image
                // when a picture exists.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_climb_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_climb_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_climb));
                outdoorHolder.tv_distance.setText("" + (int) sportInfoBean.getEnergy());
                outdoorHolder.tv_distance_des.setText(this.context.getString(R.string.app_min_calorie_unit2));
                outdoorHolder.tv_speed_des.setText(this.context.getString(R.string.app_step_num));
                outdoorHolder.tv_speed_unit.setText(this.context.getString(R.string.app_setup_step_unit2));
                outdoorHolder.tv_speed.setText("" + sportInfoBean.getSteps());
                outdoorHolder.tv_minute.setText(""+FloatUtil.parser1Round((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/60f));
                outdoorHolder.tv_energy_des.setText(this.context.getString(R.string.app_step_distance));
                // Distance lands in the energy slot, with the distance unit string chosen by the
                // unit preference.
                if (isKilometer) {
                    outdoorHolder.tv_energy.setText("" + SportMathConvetUtil.parseDistance(sportInfoBean.getLength()));
                    outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_distance_unit));
                } else {
                    outdoorHolder.tv_energy.setText("" + SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength())));
                    outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_distance_unit2));
                }
                String mapUrl = sportInfoBean.getPicture();
                if (null != mapUrl && !mapUrl.isEmpty()) {
                    outdoorHolder.iv_gps.setVisibility(View.VISIBLE);
                    outdoorHolder.iv_pic.setVisibility(View.VISIBLE);
                    if (sportInfoBean.getUploadFlag() == 0) { //显示本地路径
                        ImageUtil.loadLocalMap(this.context.getApplicationContext(), "file://" + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    } else {
                        ImageUtil.showMap(this.context.getApplicationContext(), FitupHttpUtil.BaseUrl + sportInfoBean.getPicture(), outdoorHolder.iv_pic);
                    }
                } else {
                    outdoorHolder.iv_gps.setVisibility(View.GONE);
                    outdoorHolder.iv_pic.setVisibility(View.GONE);
                }
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_climb);
                isShowTimer = true;
            } else if ((type.equals("UK") && model == 1) || (type.equals("MY") && item.code == SportInfoBean.MYProperties.Climbing.code)
                    || (type.equals("QC") && item2.code == SportInfoBean.QCProperties.Climbing.code)) { //绑定设备攀岩
                // Bound-device climbing, from UK model 1 or the MY or QC climbing code, fills the
                // same panel fields as CLIMB. It leaves isShowTimer false, so the after-chain
                // block keeps rl_info hidden and those fields are never shown.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_climb_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_climb_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_climb));
                outdoorHolder.tv_distance.setText("" + (int) sportInfoBean.getEnergy());
                outdoorHolder.tv_distance_des.setText(this.context.getString(R.string.app_min_calorie_unit2));
                outdoorHolder.tv_speed_des.setText(this.context.getString(R.string.app_step_num));
                outdoorHolder.tv_speed_unit.setText(this.context.getString(R.string.app_setup_step_unit2));
                outdoorHolder.tv_speed.setText("" + sportInfoBean.getSteps());
                outdoorHolder.tv_minute.setText(""+FloatUtil.parser1Round((sportInfoBean.getDuration()-sportInfoBean.getDurPause())/60f));
                outdoorHolder.tv_energy_des.setText(this.context.getString(R.string.app_step_distance));
                if (isKilometer) {
                    outdoorHolder.tv_energy.setText("" + SportMathConvetUtil.parseDistance(sportInfoBean.getLength()));
                    outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_distance_unit));
                } else {
                    outdoorHolder.tv_energy.setText("" + SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfoBean.getLength())));
                    outdoorHolder.tv_energy_unit.setText(this.context.getString(R.string.app_distance_unit2));
                }
                outdoorHolder.iv_pic.setVisibility(View.GONE);
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_climb);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 4) || (type.equals("MY") && item.code == SportInfoBean.MYProperties.Skipping.code)
                    || (type.equals("QC") && item2.code == SportInfoBean.QCProperties.SkippingRope.code)) { //跳绳
                // Rope skipping, from UK model 4 or the MY or QC skipping code, uses the compact
                // form with active time from getTime.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_rope_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_rope_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_rope));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_rope);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 12)) { //呼吸训练
                // Breathing training exists only for UK model 12. It has its own icon but reuses
                // the hiking triangle and colour.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_breathe_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_hiking_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_breath_training));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_hiking);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 13) || (type.equals("MY") && item.code == SportInfoBean.MYProperties.Yoga.code)) { //瑜伽
                // Yoga, from UK model 13 or the MY yoga code, reuses the plank triangle and colour
                // with active time only. No QC code is checked here, so QC yoga, if present, falls
                // through to the QC catch-all.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_yoga_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_plank_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_yoga));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_plank);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 15)) { //动感单车
                // Spinning exists only for UK model 15 and reuses the indoor-ride icon, triangle
                // and colour with its own title.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_indoor_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_indoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_spinning));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_indoor_ride);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 19) || (type.equals("MY") && item.code == SportInfoBean.MYProperties.Basketball.code)
                    || (type.equals("QC") && item2.code == SportInfoBean.QCProperties.Basketball.code)) { //篮球
                // Basketball, from UK model 19 or the MY or QC basketball code, has its own icon
                // but reuses the climbing triangle and colour.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_basketball_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_climb_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_basketball));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_climb);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 20) || (type.equals("MY") && item.code == SportInfoBean.MYProperties.Tennis.code)) { //网球
                // Tennis, from UK model 20 or the MY tennis code, reuses the football triangle and
                // colour. QC records are not checked here and end in the QC catch-all.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.movement_icon_tennis_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_football_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_tennis));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_football);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 21) || (type.equals("MY") && item.code == SportInfoBean.MYProperties.Badminton.code)
                    || (type.equals("QC") && item2.code == SportInfoBean.QCProperties.Badminton.code)) { //羽毛球
                // Badminton, from UK model 21 or the MY or QC code, reuses the outdoor-ride
                // triangle and colour.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_badminton_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_outdoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_badminton));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_outdoor_ride);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 22) || (type.equals("MY") && item.code == SportInfoBean.MYProperties.Baseball.code)
                    || (type.equals("QC") && item2.code == SportInfoBean.QCProperties.Baseball.code)) { //棒球
                // Baseball, from UK model 22 or the MY or QC code, reuses the rope triangle and
                // colour.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.movement_icon_baseball_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_rope_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_baseball));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_rope);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if ((type.equals("UK") && model == 23) || (type.equals("MY") && item.code == SportInfoBean.MYProperties.Rugby.code)
                    || (type.equals("QC") && item2.code == SportInfoBean.QCProperties.Rugby.code)) { //橄榄球
                // Rugby, from UK model 23 or the MY or QC code, reuses the outdoor-walking
                // triangle and colour.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_rugby_2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_walking_outdoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(R.string.app_sport_rugby));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_walking);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            } else if (type.equals("MY")) { //MY 其它类型，直接设置背景颜色
                // Catch-all for any MY property not matched above. The icon and title come from
                // the property's own iconRes2 and nameRes, with the outdoor-ride triangle and
                // colour. item is non-null here because of the Walking default set at the top.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), item.iconRes2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_outdoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(item.nameRes));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_outdoor_ride);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            }else if (type.equals("QC")) { //QC 其它类型，直接设置背景颜色
                // Catch-all for QC properties not matched above. It uses item2's iconRes2 and
                // nameRes the same way, and item2 is non-null thanks to the earlier default.
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.iv_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), item2.iconRes2));
                outdoorHolder.iv_triangle_outdoor.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_data_ride_outdoor_3));
                outdoorHolder.tv_outdoor.setText(this.context.getString(item2.nameRes));
                outdoorHolder.tv_distance.setText(SportMathConvetUtil.getTime(sportInfoBean.getDuration()-sportInfoBean.getDurPause()));
                outdoorHolder.tv_distance_des.setText("");
                SkinManager.get().setViewBackground(outdoorHolder.rl_info, R.color.nor_cl_sport_type_outdoor_ride);
                outdoorHolder.iv_gps.setVisibility(View.GONE);
            }

        }
        // Runs for every record, whether or not a branch matched. getT() is treated as seconds and
        // multiplied by 1000L so the product is computed as a long; for example, 3,000,000 × 1000
        // = 3,000,000,000 would overflow an int.
        OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
//设置时间
        outdoorHolder.tv_time.setText(DateUtil.formatHm(sportInfoBean.getT() * 1000L));

        // Listeners are rebuilt on every bind so a recycled holder never keeps handlers from its
        // previous row. Each reads holder.getAdapterPosition() at click time, which tracks moves
        // made after binding and returns RecyclerView.NO_POSITION (-1) for a row that is being
        // removed.
        outdoorHolder.rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemInfoClick(holder.getAdapterPosition());
            }
        });

        // The swipe menu's delete button is the only path to onItemDelete; the listener receives
        // the row's position at the moment of the tap.
        outdoorHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemDelete(holder.getAdapterPosition());
            }
        });

        // The small delete icon does not delete anything. It only opens the swipe layout sl_sport,
        // and deletion then happens through btn_delete.
        outdoorHolder.ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutdoorHolder outdoorHolder = (OutdoorHolder) holder;
                outdoorHolder.sl_sport.open();
            }
        });
        // Rows with a filled detail panel can be expanded, and their delete icon and short-row tap
        // depend on isShowSign. Rows without a panel take the else branch and are always
        // collapsed.
        if (isShowTimer) {  //可以显示地图
            // When isShowSign is set, the delete icon shows and the short row stops reacting to
            // taps. Clearing with null matters because the holder may still carry a short-click
            // listener from an earlier bind.
            if (sportInfoBean.isShowSign()) {
                outdoorHolder.ib_delete.setVisibility(View.VISIBLE);
                outdoorHolder.rl_short.setOnClickListener(null);
            } else {
                // Without isShowSign the delete icon is hidden, and a tap on the short row reports
                // onItemShortClick for the current position.
                outdoorHolder.ib_delete.setVisibility(View.GONE);
                outdoorHolder.rl_short.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemShortClick(holder.getAdapterPosition());
                    }
                });
            }
            // An expanded row disables swiping, so the delete menu cannot be dragged open while
            // the panel is visible. It shows the triangle marker and rl_info and hides the divider
            // view.
            if (sportInfoBean.isShow()) {
                outdoorHolder.sl_sport.setEnableSwipe(false);
                outdoorHolder.iv_triangle_outdoor.setVisibility(View.VISIBLE);
                outdoorHolder.view.setVisibility(View.INVISIBLE);
                outdoorHolder.rl_info.setVisibility(View.VISIBLE);
            } else {
                // Collapsed state: swiping is allowed, the triangle is hidden, the divider view is
                // visible and rl_info is removed from layout with GONE.
                outdoorHolder.sl_sport.setEnableSwipe(true);
                outdoorHolder.iv_triangle_outdoor.setVisibility(View.INVISIBLE);
                outdoorHolder.view.setVisibility(View.VISIBLE);
                outdoorHolder.rl_info.setVisibility(View.GONE);
            }
        } else {  //不可以显示地图
            // Rows without a detail panel still show or hide the delete icon by isShowSign. Unlike
            // panel rows, their short-row listener is always set, whatever isShowSign says.
            if (sportInfoBean.isShowSign()) {
                outdoorHolder.ib_delete.setVisibility(View.VISIBLE);
            } else {
                outdoorHolder.ib_delete.setVisibility(View.GONE);
            }
            // A tap on the short row of such a row reports onItemInfoClick, the same callback as a
            // tap on rl_info in panel rows, not onItemShortClick.
            outdoorHolder.rl_short.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemInfoClick(holder.getAdapterPosition());
                }
            });
            // These rows stay collapsed and swipeable regardless of isShow, so a branch that
            // leaves isShowTimer false can never open rl_info, even if it filled some of its
            // fields.
            outdoorHolder.sl_sport.setEnableSwipe(true);
            outdoorHolder.iv_triangle_outdoor.setVisibility(View.INVISIBLE);
            outdoorHolder.view.setVisibility(View.VISIBLE);
            outdoorHolder.rl_info.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a position from it.
        return this.sports == null ? 0 : this.sports.size();
    }

    /**
     * Caches every view of the row layout once per inflation, so each bind only assigns values and
     * toggles visibility instead of looking views up again.
     */
    private class OutdoorHolder extends RecyclerView.ViewHolder {
        private final SwipeItemLayout sl_sport;
        private final RelativeLayout rl_short;
        private final ImageButton ib_delete;
        private final ImageView iv_outdoor;
        private final ImageView iv_triangle_outdoor;
        private final TextView tv_outdoor;
        private final ImageView iv_gps;
        private final TextView tv_distance;
        private final TextView tv_distance_des;
        private final TextView tv_time;
        private final View view;
        private final RelativeLayout rl_info;
        private final TextView tv_speed;
        private final TextView tv_speed_des;
        private final TextView tv_speed_unit;
        private final TextView tv_minute;
        private final TextView tv_minute_des;
        private final TextView tv_minute_unit;
        private final TextView tv_energy;
        private final TextView tv_energy_des;
        private final TextView tv_energy_unit;
        private final ImageView iv_pic;
        private final Button btn_delete;

        /**
         * Each lookup must find its id in view_sport_outdoor_item, the only layout this holder is
         * built from; the final fields then stay bound to that one inflated row for the holder's
         * life.
         */
        public OutdoorHolder(View itemView) {
            super(itemView);
            sl_sport = itemView.findViewById(R.id.sl_sport);
            rl_short = itemView.findViewById(R.id.rl_short);
            ib_delete = itemView.findViewById(R.id.ib_delete);
            iv_outdoor = itemView.findViewById(R.id.iv_outdoor);
            iv_triangle_outdoor = itemView.findViewById(R.id.iv_triangle_outdoor);
            tv_outdoor = itemView.findViewById(R.id.tv_outdoor);
            iv_gps = itemView.findViewById(R.id.iv_gps);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_distance_des = itemView.findViewById(R.id.tv_distance_des);
            tv_time = itemView.findViewById(R.id.tv_time);
            view = itemView.findViewById(R.id.view);
            rl_info = itemView.findViewById(R.id.rl_info);
            tv_speed = itemView.findViewById(R.id.tv_speed);
            tv_speed_des = itemView.findViewById(R.id.tv_speed_des);
            tv_speed_unit = itemView.findViewById(R.id.tv_speed_unit);
            tv_minute = itemView.findViewById(R.id.tv_minute);
            tv_minute_des = itemView.findViewById(R.id.tv_minute_des);
            tv_minute_unit = itemView.findViewById(R.id.tv_minute_unit);
            tv_energy = itemView.findViewById(R.id.tv_energy);
            tv_energy_des = itemView.findViewById(R.id.tv_energy_des);
            tv_energy_unit = itemView.findViewById(R.id.tv_energy_unit);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            btn_delete = itemView.findViewById(R.id.btn_delete);
        }
    }
}
