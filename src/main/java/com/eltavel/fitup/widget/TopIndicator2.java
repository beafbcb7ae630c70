/*
 * Keeps a horizontally scrolling row of measurement tabs in step with a ViewPager, so each tab
 * stands for one pager page. setPager decides which optional tabs show, appends them to rbs in
 * page order, installs this view as the pager's page-change listener and, after a 300 ms delay,
 * selects the pager's current page. A tap on a tab counts the enabled optional tabs before it to
 * find its page, moves the pager there and calls select. Pager callbacks move the thumb while
 * swiping, and on page selection recolor the tabs and animate the strip's scroll through the
 * "move" property. Each callback is then passed on to the listener set with setListener.
 */
package com.eltavel.fitup.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 带滑动效果的ViewController
 */
public class TopIndicator2 extends RelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private final String tag = "TopIndicator2";

    /**
     * Marker view slid sideways with setTranslationX to sit under the selected tab; it is never
     * re-parented or resized here.
     */
    private View view_thumb;
    private RadioButton rb_step;
    private RadioButton rb_sleep;
    private RadioButton rb_rate;
    private RadioButton rb_bp;
    private RadioButton rb_spo2;

    private RadioButton rb_hrv;
    private RadioButton rb_ecg;
    private RadioButton rb_glu;
    private RadioButton rb_temp;
    private RadioButton rb_weight;

    private RadioButton rb_uric_acid;
    private RadioButton rb_blood_fat;
    private RadioButton rb_blood_sugar_cycle;
    private RadioButton rb_uric_acid_continuous_monitoring;
    private RadioButton rb_blood_fat_continuous_monitoring;

    private RadioButton rb_body_fat;
    private RadioButton rb_pressure;


    /**
     * Visible tabs in pager-page order: index i is the button for page i. initView puts step,
     * sleep and rate at 0 to 2, and setPager appends the enabled optional tabs and then weight.
     */
    private List<RadioButton> rbs;

    /**
     * Width in pixels given for one tab, from dip2px of 80. Every scroll and thumb offset uses the
     * stride itemWidth + itemPadding, which lines up with the buttons only if each visible button
     * is this wide.
     */
    private float itemWidth;

    /**
     * Gap in pixels before every tab except the first, set to a third of leftPadding.
     */
    private float itemPadding;

    /**
     * Fixed extra horizontal offset (dip2px of 20) added to the thumb's translation in select and
     * onPageScrolled.
     */
    private float itemPadding2;

    /**
     * Side margin that puts the first tab in the middle of the screen: half of what is left of the
     * screen width after one tab.
     */
    private float leftPadding;

    private HorizontalScrollView hsv_indicator;

    /**
     * Scroll offset the strip was last sent to by select or onPageSelected; draw animates from
     * this value to the new target.
     */
    private float pre;

    private ViewPager pager;
    /**
     * Optional second listener that receives every page-change callback after this view has
     * handled it, because setPager takes the pager's own listener slot.
     */
    private ViewPager.OnPageChangeListener listener;

    /**
     * Page selected most recently; setPager seeds it from the pager so the delayed select
     * highlights the page already showing.
     */
    private int curIndex;

    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING; onPageSelected skips its own work
     * while it is set.
     */
    private boolean snapStatus;


    /**
     * Flags copied from setPager. onClick reads them to turn a tab into a page index, so they must
     * match the pages the adapter actually holds.
     */
    private boolean supportBp;
    private boolean supportHrv;
    private boolean supportSpo2;
    private boolean supportEcg;
    private boolean supportTemp;
    private boolean supportGLU;

    private boolean supportUricAcid;
    private boolean supportBloodFat;
    private boolean supportBloodSugarCycle;
    private boolean supportUricAcidContinuousMonitoring;
    private boolean supportBloodFatContinuousMonitoring;

    private boolean supportBodyFat;
    private boolean supportPressure;

    /**
     * All three constructors only inflate and wire the layout through initView; no tab is
     * highlighted until setPager runs with a non-null pager.
     */
    public TopIndicator2(Context mContext) {
        super(mContext);
        initView(mContext);
    }

    public TopIndicator2(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        initView(mContext);
    }

    public TopIndicator2(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        initView(mContext);
    }


    /**
     * Call this once after construction. Each call appends to rbs without clearing it, so the
     * indices match pager positions only after the first call.
     */
    public void setPager(ViewPager pager, final boolean supportBp, final boolean supportHrv, final boolean supportSpo2, final boolean supportEcg, final boolean supportTemp, final boolean supportGLU,
                         final boolean supportUricAcid, final boolean supportBloodFat, final boolean supportBloodSugarCycle,
                         final boolean supportUricAcidContinuousMonitoring, final boolean supportBloodFatContinuousMonitoring,
                         final boolean supportBodyFat, final boolean supportPressure) {
        this.supportBp = supportBp;
        this.supportHrv = supportHrv;
        this.supportSpo2 = supportSpo2;
        this.supportEcg = supportEcg;
        this.supportTemp = supportTemp;
        this.supportGLU = supportGLU;
        this.supportUricAcid = supportUricAcid;
        this.supportBloodFat = supportBloodFat;
        this.supportBloodSugarCycle = supportBloodSugarCycle;
        this.supportUricAcidContinuousMonitoring = supportUricAcidContinuousMonitoring;
        this.supportBloodFatContinuousMonitoring = supportBloodFatContinuousMonitoring;
        this.supportBodyFat = supportBodyFat;
        this.supportPressure = supportPressure;
        // With a null pager only the flags are stored: visibility stays as the layout left it, rbs
        // keeps just its first three tabs, and no listener or selection is set up.
        if (pager != null) {
            // The order of these checks fixes the page index of each optional tab and must match
            // both the adapter's page order and the counting in onClick. Hidden tabs use GONE, so
            // they take no space and the visible tabs keep the same stride as rbs indices.
            if (supportBp) {
                rb_bp.setVisibility(VISIBLE);
                rbs.add(rb_bp);
            } else {
                rb_bp.setVisibility(GONE);
            }
            if (supportHrv) {
                rb_hrv.setVisibility(VISIBLE);
                rbs.add(rb_hrv);
            } else {
                rb_hrv.setVisibility(GONE);
            }
            if (supportSpo2) {
                rb_spo2.setVisibility(VISIBLE);
                rbs.add(rb_spo2);
            } else {
                rb_spo2.setVisibility(GONE);
            }
            if (supportEcg) {
                rb_ecg.setVisibility(VISIBLE);
                rbs.add(rb_ecg);
            } else {
                rb_ecg.setVisibility(GONE);
            }
            if (supportTemp) {
                rb_temp.setVisibility(VISIBLE);
                rbs.add(rb_temp);
            } else {
                rb_temp.setVisibility(GONE);
            }
            if (supportGLU) {
                rb_glu.setVisibility(VISIBLE);
                rbs.add(rb_glu);
            } else {
                rb_glu.setVisibility(GONE);
            }
            if (supportUricAcid) {
                rb_uric_acid.setVisibility(VISIBLE);
                rbs.add(rb_uric_acid);
            } else {
                rb_uric_acid.setVisibility(GONE);
            }
            if (supportBloodFat) {
                rb_blood_fat.setVisibility(VISIBLE);
                rbs.add(rb_blood_fat);
            } else {
                rb_blood_fat.setVisibility(GONE);
            }
            if (supportBloodSugarCycle) {
                rb_blood_sugar_cycle.setVisibility(VISIBLE);
                rbs.add(rb_blood_sugar_cycle);
            } else {
                rb_blood_sugar_cycle.setVisibility(GONE);
            }
            if (supportUricAcidContinuousMonitoring) {
                rb_uric_acid_continuous_monitoring.setVisibility(VISIBLE);
                rbs.add(rb_uric_acid_continuous_monitoring);
            } else {
                rb_uric_acid_continuous_monitoring.setVisibility(GONE);
            }
            if (supportBloodFatContinuousMonitoring) {
                rb_blood_fat_continuous_monitoring.setVisibility(VISIBLE);
                rbs.add(rb_blood_fat_continuous_monitoring);
            } else {
                rb_blood_fat_continuous_monitoring.setVisibility(GONE);
            }
            if (supportBodyFat) {
                rb_body_fat.setVisibility(VISIBLE);
                rbs.add(rb_body_fat);
            } else {
                rb_body_fat.setVisibility(GONE);
            }
            if (supportPressure) {
                rb_pressure.setVisibility(VISIBLE);
                rbs.add(rb_pressure);
            } else {
                rb_pressure.setVisibility(GONE);
            }
            // Weight has no flag and always takes the last index, after every enabled optional
            // tab.
            rbs.add(rb_weight);
            this.pager = pager;
            curIndex = pager.getCurrentItem();
            // This replaces any page-change listener already on the pager; outside code that also
            // needs the callbacks gets them through setListener.
            pager.setOnPageChangeListener(this);
            // The first selection is posted 300 ms later instead of run now. HorizontalScrollView
            // clamps scrollTo to the width of its laid-out child, so a scroll made before layout
            // would not reach its target.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    select(curIndex);
                }
            }, 300);
        }
    }

    public void setListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Inflates the tab layout into this view, finds every button, works out the geometry from the
     * screen width and sets the margins that geometry depends on. Every button, including the
     * optional ones, gets this view as its click listener.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_top_indicator, this);
        hsv_indicator = findViewById(R.id.hsv_indicator);
        RadioGroup rg_top = findViewById(R.id.rg_top);
        rb_step = findViewById(R.id.rb_step);
        rb_sleep = findViewById(R.id.rb_sleep);
        rb_rate = findViewById(R.id.rb_rate);
        rb_bp = findViewById(R.id.rb_bp);
        rb_spo2 = findViewById(R.id.rb_spo2);

        rb_hrv = findViewById(R.id.rb_hrv);
        rb_ecg = findViewById(R.id.rb_ecg);
        rb_temp = findViewById(R.id.rb_temp);
        rb_glu = findViewById(R.id.rb_glu);
        rb_weight = findViewById(R.id.rb_weight);

        rb_uric_acid = findViewById(R.id.rb_uric_acid);
        rb_blood_fat = findViewById(R.id.rb_blood_fat);
        rb_blood_sugar_cycle = findViewById(R.id.rb_blood_sugar_cycle);
        rb_uric_acid_continuous_monitoring = findViewById(R.id.rb_uric_acid_continuous_monitoring);
        rb_blood_fat_continuous_monitoring = findViewById(R.id.rb_blood_fat_continuous_monitoring);

        rb_body_fat = findViewById(R.id.rb_body_fat);
        rb_pressure = findViewById(R.id.rb_pressure);
        view_thumb = findViewById(R.id.view_thumb);
        // Example: if dip2px gives 240 for 80 and 60 for 20 on a 1080-pixel-wide screen, then
        // leftPadding = (1080 - 240) / 2 = 420, itemPadding = 140, itemPadding2 = 60, and the
        // stride is 380.
        itemWidth = ScreenUtil.dip2px(context, 80);
        leftPadding = (ScreenUtil.getScreenWidth(context) - itemWidth) / 2;
        itemPadding = leftPadding / 3;
        itemPadding2 = ScreenUtil.dip2px(context, 20);
        // Turns the group's layout params into margin params where needed, so that setMargins
        // below can apply.
        ViewGroup.LayoutParams layoutParams = rg_top.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {//若布局是MarginLayoutParams
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            // 不是 MarginLayoutParams 的时候需要重新修改布局类型
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // The same margin on both sides lets the strip scroll far enough for the first and also
        // the last tab to sit in the middle of the screen.
        marginLayoutParams.setMargins((int) leftPadding, 0, (int) leftPadding, 0);//设置布局位置
        rg_top.setLayoutParams(marginLayoutParams);

        // The first tab has no left gap because leftPadding already comes before it; each later
        // tab is itemPadding after the one before it.
        setupRadioButtonMargin(rb_step, 0);
        setupRadioButtonMargin(rb_sleep, (int) itemPadding);
        setupRadioButtonMargin(rb_rate, (int) itemPadding);
        setupRadioButtonMargin(rb_bp, (int) itemPadding);

        setupRadioButtonMargin(rb_hrv, (int) itemPadding);
        setupRadioButtonMargin(rb_spo2, (int) itemPadding);
        setupRadioButtonMargin(rb_ecg, (int) itemPadding);
        setupRadioButtonMargin(rb_temp, (int) itemPadding);
        setupRadioButtonMargin(rb_glu, (int) itemPadding);

        setupRadioButtonMargin(rb_uric_acid, (int) itemPadding);
        setupRadioButtonMargin(rb_blood_fat, (int) itemPadding);
        setupRadioButtonMargin(rb_blood_sugar_cycle, (int) itemPadding);
        setupRadioButtonMargin(rb_uric_acid_continuous_monitoring, (int) itemPadding);
        setupRadioButtonMargin(rb_blood_fat_continuous_monitoring, (int) itemPadding);

        setupRadioButtonMargin(rb_body_fat, (int) itemPadding);
        setupRadioButtonMargin(rb_pressure, (int) itemPadding);
        setupRadioButtonMargin(rb_weight, (int) itemPadding);

        // Step, sleep and rate always take pages 0, 1 and 2; setPager appends the rest.
        rbs = new ArrayList<>();
        rbs.add(rb_step);
        rbs.add(rb_sleep);
        rbs.add(rb_rate);
        rb_step.setOnClickListener(this);
        rb_sleep.setOnClickListener(this);
        rb_rate.setOnClickListener(this);
        rb_bp.setOnClickListener(this);
        rb_hrv.setOnClickListener(this);
        rb_spo2.setOnClickListener(this);
        rb_ecg.setOnClickListener(this);
        rb_temp.setOnClickListener(this);
        rb_glu.setOnClickListener(this);
        rb_weight.setOnClickListener(this);
        rb_uric_acid.setOnClickListener(this);
        rb_blood_fat.setOnClickListener(this);
        rb_blood_sugar_cycle.setOnClickListener(this);
        rb_uric_acid_continuous_monitoring.setOnClickListener(this);
        rb_blood_fat_continuous_monitoring.setOnClickListener(this);
        rb_body_fat.setOnClickListener(this);
        rb_pressure.setOnClickListener(this);


    }

    /**
     * Replaces the button's margins with the given left margin and zero on the other three sides,
     * wrapping plain layout params in margin params the same way initView does for the group.
     */
    private void setupRadioButtonMargin(RadioButton rb, int left) {
        ViewGroup.LayoutParams layoutParams = rb.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {//若布局是MarginLayoutParams
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            // 不是 MarginLayoutParams 的时候需要重新修改布局类型
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(left, 0, 0, 0);//设置布局位置
        rb.setLayoutParams(marginLayoutParams);
    }

    /**
     * Setter for the "move" property animated in draw: ObjectAnimator finds it by name, so it must
     * stay public with this name and a float argument.
     */
    public void setMove(float padding) {
        hsv_indicator.scrollTo((int) padding, 0);
    }

    /**
     * Animates the strip's horizontal scroll from pre to now over 500 ms at constant speed, by
     * calling setMove on every frame. The caller updates pre to now afterwards, so the next
     * animation starts from this target.
     */
    private void draw(float now) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "move", pre, now);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(objectAnimator);
        animatorSet.start();
    }

    /**
     * Turns a tapped tab into its page index, moves the pager there and calls select so the
     * highlight and scroll follow at once. The index is 3 plus one for each enabled optional tab
     * that setPager appends before the tapped one, which matches the button's index in rbs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Step, sleep and rate always sit at pages 0, 1 and 2, so their indices are constants.
            case R.id.rb_step:
                if (pager != null) {
                    pager.setCurrentItem(0);
                    select(0);
                }
                break;
            case R.id.rb_sleep:
                if (pager != null) {
                    pager.setCurrentItem(1);
                    select(1);
                }
                break;
            case R.id.rb_rate:
                if (pager != null) {
                    pager.setCurrentItem(2);
                    select(2);
                }
                break;
            // Blood pressure is the first optional tab, so its index is always 3. Its button is
            // GONE when unsupported and a GONE view gets no taps.
            case R.id.rb_bp:
                if (pager != null) {
                    pager.setCurrentItem(3);
                    select(3);
                }
                break;
            case R.id.rb_hrv:
                // Only blood pressure can come before HRV: 3 without it and 4 with it.
                int position = 3;
                if (supportBp) {
                    position++;
                }

                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;
            case R.id.rb_spo2:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;
            // Example: blood pressure on, HRV off and SpO2 on give 3 + 1 + 0 + 1 = 5, and rbs
            // holds step, sleep, rate, bp, spo2, ecg, so ECG is index 5.
            case R.id.rb_ecg:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;
            case R.id.rb_temp:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (supportEcg) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;

            case R.id.rb_glu:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (supportEcg) {
                    position++;
                }
                if (supportTemp) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;

            // Weight counts all thirteen flags because setPager appends it after every optional
            // tab. With every flag on it lands at page 16.
            case R.id.rb_weight:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (supportEcg) {
                    position++;
                }
                if (supportTemp) {
                    position++;
                }
                if (supportGLU) {
                    position++;
                }
                if (supportUricAcid) {
                    position++;
                }
                if (supportBloodFat) {
                    position++;
                }
                if (supportBloodSugarCycle) {
                    position++;
                }
                if (supportUricAcidContinuousMonitoring) {
                    position++;
                }
                if (supportBloodFatContinuousMonitoring) {
                    position++;
                }
                if (supportBodyFat) {
                    position++;
                }
                if (supportPressure) {
                    position++;
                }

                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;
            // Uric acid counts the six flags before it in setPager's order, blood pressure through
            // glucose.
            case R.id.rb_uric_acid:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (supportEcg) {
                    position++;
                }
                if (supportTemp) {
                    position++;
                }
                if (supportGLU) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;

            case R.id.rb_blood_fat:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (supportEcg) {
                    position++;
                }
                if (supportTemp) {
                    position++;
                }
                if (supportGLU) {
                    position++;
                }
                if (supportUricAcid) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;
            case R.id.rb_blood_sugar_cycle:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (supportEcg) {
                    position++;
                }
                if (supportTemp) {
                    position++;
                }
                if (supportGLU) {
                    position++;
                }
                if (supportUricAcid) {
                    position++;
                }
                if (supportBloodFat) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;
            // Continuous uric acid monitoring counts the nine flags before it: blood pressure
            // through the blood sugar cycle.
            case R.id.rb_uric_acid_continuous_monitoring:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (supportEcg) {
                    position++;
                }
                if (supportTemp) {
                    position++;
                }
                if (supportGLU) {
                    position++;
                }
                if (supportUricAcid) {
                    position++;
                }
                if (supportBloodFat) {
                    position++;
                }
                if (supportBloodSugarCycle) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;
            case R.id.rb_blood_fat_continuous_monitoring:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (supportEcg) {
                    position++;
                }
                if (supportTemp) {
                    position++;
                }
                if (supportGLU) {
                    position++;
                }
                if (supportUricAcid) {
                    position++;
                }
                if (supportBloodFat) {
                    position++;
                }
                if (supportBloodSugarCycle) {
                    position++;
                }
                if (supportUricAcidContinuousMonitoring) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;

            // Body fat counts the eleven flags before it; pressure below counts the same eleven
            // plus body fat.
            case R.id.rb_body_fat:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (supportEcg) {
                    position++;
                }
                if (supportTemp) {
                    position++;
                }
                if (supportGLU) {
                    position++;
                }
                if (supportUricAcid) {
                    position++;
                }
                if (supportBloodFat) {
                    position++;
                }
                if (supportBloodSugarCycle) {
                    position++;
                }
                if (supportUricAcidContinuousMonitoring) {
                    position++;
                }
                if (supportBloodFatContinuousMonitoring) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;

            case R.id.rb_pressure:
                position = 3;
                if (supportBp) {
                    position++;
                }
                if (supportHrv) {
                    position++;
                }
                if (supportSpo2) {
                    position++;
                }
                if (supportEcg) {
                    position++;
                }
                if (supportTemp) {
                    position++;
                }
                if (supportGLU) {
                    position++;
                }
                if (supportUricAcid) {
                    position++;
                }
                if (supportBloodFat) {
                    position++;
                }
                if (supportBloodSugarCycle) {
                    position++;
                }
                if (supportUricAcidContinuousMonitoring) {
                    position++;
                }
                if (supportBloodFatContinuousMonitoring) {
                    position++;
                }
                if (supportBodyFat) {
                    position++;
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                    select(position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves straight to the given page with no animation: it highlights the tab, scrolls the strip
     * so that tab is centered, places the thumb, and sets pre as the starting point of the next
     * animated scroll. position must be below rbs.size().
     */
    private void select(int position) {
        setPager2(position);
        // Example with a stride of 380: position 2 scrolls to 760, and since the group's left
        // margin is leftPadding, tab 2 then sits centered on the screen.
        hsv_indicator.scrollTo((int) ((itemPadding + itemWidth) * position), 0);
        // Same example: the thumb goes to 420 + 760 + 60 = 1240, measured from this view's left
        // edge.
        view_thumb.setTranslationX(leftPadding + (itemPadding + itemWidth) * position + itemPadding2);
        pre = (itemPadding + itemWidth) * position;
    }

    /**
     * Resets the text color of every tab, hidden ones included, through the skin manager, then
     * checks and colors the tab at the given page. Inside the RadioGroup, checking one button
     * unchecks the others.
     */
    private void setPager2(int position) {
        SkinManager.get().setTextViewColor(rb_step, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_sleep, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_rate, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_bp, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_hrv, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_spo2, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_ecg, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_temp, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_glu, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_weight, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_uric_acid, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_blood_fat, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_blood_sugar_cycle, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_uric_acid_continuous_monitoring, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_blood_fat_continuous_monitoring, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_body_fat, R.color.nor_cl_home_ind_normal);
        SkinManager.get().setTextViewColor(rb_pressure, R.color.nor_cl_home_ind_normal);

        // Reads rbs by pager position, so an index of rbs.size() or more throws
        // IndexOutOfBoundsException, for example any page above 2 when setPager was given a null
        // pager.
        RadioButton radioButton = rbs.get(position);
        radioButton.setChecked(true);
        SkinManager.get().setTextViewColor(radioButton, R.color.nor_cl_home_ind_select);
    }

    /**
     * Moves the thumb along with the swipe, one stride per page, then forwards the call. The
     * strip's scroll is left alone here and only changes in onPageSelected or select.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example with a stride of 380: position 1 and offset 0.5 give 420 + 1.5 × 380 + 60 =
        // 1050, halfway between the thumb spots for tabs 1 and 2.
        view_thumb.setTranslationX(leftPadding + (position + positionOffset) * (itemPadding + itemWidth) + itemPadding2);
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Handles a new page reported by the pager: it recolors the tabs, animates the strip to center
     * the new tab and records the page. The listener from setListener is called in every case.
     */
    @Override
    public void onPageSelected(final int position) {

        // Skipped while a drag is still running. When the finger lifts, the pager goes to settling
        // or idle, which clears the flag, so a selection reported after that is applied.
        if (!snapStatus) {
            setPager2(position);
            // The target matches select's scroll for the same page, so animated and immediate
            // moves end in the same place; pre is updated afterwards so draw could read the old
            // value.
            draw((itemWidth + itemPadding) * position);
            pre = (itemWidth + itemPadding) * position;
            curIndex = position;
        }

        // Forwarded even when snapStatus suppressed this view's own handling.
        if (listener != null) {
            listener.onPageSelected(position);
        }

    }

    /**
     * Keeps snapStatus true only in the dragging state: settling and idle both clear it, then the
     * state is forwarded.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            snapStatus = true;
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            snapStatus = false;
        } else {
            snapStatus = false;
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
