/*
 * Draws one month as a calendar grid in a custom Android View. The view shows a header row with
 * the year-month text, a left column of week-of-year numbers, and one cell per day with its
 * number, a highlight circle on the selected day and, depending on dataTag, a base ring, a
 * progress arc or a small has-data dot. set(year, month, day) recomputes the month geometry that
 * onMeasure, onDraw and onTouchEvent share, and onMeasure fixes the column width they also rely
 * on. Only days present in the map from setHasData are looked up, and for most tags onDraw queries
 * a database DAO per day while drawing. A tap released on a day cell updates the selection,
 * notifies the listener and redraws.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.BloodPressureDao;
import com.eltavel.fitup.health.dao.Spo2Dao;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.model.HeartRateBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FontUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Description：自定义日历控件类
 */
public class CustomCalendarView2 extends View {
    private String tag = CustomCalendarView2.class.getSimpleName();
    private float width;//控件的宽度
    private float height;//控件总的高度


    //画笔对象
    private Paint dayPaint;//日期画笔对象
    private Paint weekDayPaint;//年月显示对象
    private Paint weekNumPaint;//周数画笔对象
    private Paint selectedPaint;//选中的画笔对象
    private Paint pointPaint;//数据点圈画笔对象
    private Paint pointPaint2;//进度弧（步数/卡路里/睡眠）画笔对象
    private Paint pointPaint3;//有数据标记点画笔对象

    private Paint linePaint;

    //控制日历每个控件Item大小的参数
    private float leftWeekWidth;//左边周的宽度
    private float itemWidth;//一个日期的width
    private float itemHeight;//一个日期的高度
    private float rightWidth;//右边的宽度
    private float progressRadius;//数据点圈的半径
    /**
     * Set to the same size as progressRadius in init, so the progress arc lies over the base ring;
     * half of it is the radius of the has-data dot.
     */
    private float progressRadius2;//进度弧的半径
    private int pastDayColor;
    private float selectRadius;//选中的圆点的半径

    //默认显示的年月 2017 01
    private int year = 2017;
    /**
     * Zero-based Calendar month (0 = January), passed unchanged to Calendar.set and to the
     * listener; the date key in onDraw adds 1.
     */
    private int month = 0;
    /**
     * Selected day of the month, 1-based; onDraw highlights the cell whose day equals it and
     * onTouchEvent replaces it on a tap.
     */
    private int day = 1;
    private Calendar cal;//日历工具类
    private Context context;
    /**
     * Each "_2" color pairs with its base: pointColor or pointColor_2 colors the base ring
     * depending on stepFlag, and pointColor2 to pointColor2_2 or pointColor3 to pointColor3_2 form
     * the progress-arc gradient for steps or for the other unit.
     */
    private int weekDayColor, weekNumColor, dayColor, dayColor2, pointColor, pointColor2, selectColor, driverColor;
    private int pointColor3, pointColor_2, pointColor2_2, pointColor3_2;
    //控制日期显示和位置
    private int firstWeek, dayCount;
    private int firstWeekNum, weekCount;//当月初所在的周数和当月日期在日历上占据几周
    private String yearMonth = "2017.01";


    //设置控件的监听接口
    private CustomCalendarTouchListener listener;

    /**
     * Besides choosing steps or calories for the default arc, it picks the ring color and the
     * gradient pair, in sleep mode too.
     */
    private boolean stepFlag = true;//是否是步数数据 true：单位计步 false:单位卡路里
    /**
     * Chooses which per-day check onDraw runs for days in hasDataList; an empty tag or one
     * matching no branch falls through to the step/calorie arc, and only an empty tag or
     * "sleepData" also gets the base ring.
     */
    private String dataTag = "";

    /**
     * All constructors keep the context for the dp conversions in onDraw and the application
     * lookup in sleep mode, then call init with the attributes (null when built in code).
     */
    public CustomCalendarView2(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public CustomCalendarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public CustomCalendarView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        selectedPaint.setColor(selectColor);
        invalidate();
    }

    public void setWeekDayColor(int weekDayColor) {
        this.weekDayColor = weekDayColor;
        weekDayPaint.setColor(weekDayColor);
        invalidate();
    }

    public void setWeekNumColor(int weekNumColor) {
        this.weekNumColor = weekNumColor;
        weekNumPaint.setColor(weekNumColor);
        invalidate();
    }

    public void setPastDayColor(int pastDayColor) {
        this.pastDayColor = pastDayColor;
        invalidate();
    }


    /**
     * dayPaint's color is reassigned for every cell in onDraw from dayColor or dayColor2, so the
     * stored field, not this setColor call, is what takes effect.
     */
    public void setDayColor(int dayColor) {
        this.dayColor = dayColor;
        dayPaint.setColor(dayColor);
        invalidate();
    }

    public void setDayColor2(int dayColor2) {
        this.dayColor2 = dayColor2;
        invalidate();
    }


    public void setDriverColor(int driverColor) {
        this.driverColor = driverColor;
        linePaint.setColor(this.driverColor);
        invalidate();
    }

    /**
     * Only stores the color; onDraw applies it to pointPaint for each cell, so invalidate is all
     * that is needed.
     */
    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
        invalidate();
    }

    public void setPointColor_2(int pointColor_2) {
        this.pointColor_2 = pointColor_2;
        invalidate();
    }

    public void setPointColor2_2(int pointColor2_2) {
        this.pointColor2_2 = pointColor2_2;
        invalidate();
    }

    public void setPointColor3_2(int pointColor3_2) {
        this.pointColor3_2 = pointColor3_2;
        invalidate();
    }

    public void setPointColor2(int pointColor2) {
        this.pointColor2 = pointColor2;
        invalidate();
    }

    public void setPointColor3(int pointColor3) {
        this.pointColor3 = pointColor3;
        invalidate();
    }

    public int getYear() {
        return year;
    }

    /**
     * Like setMonth and setDay, this only stores the value: day count, first weekday, row count,
     * height and header text stay as computed for the previous month until set() runs, and nothing
     * is redrawn.
     */
    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    //按日期（yyyy-MM-dd）存放的数据
    private Map<String, HomePagerBean> hasDataList;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * The listener receives onDateSelected from onTouchEvent with the zero-based month; with null,
     * taps still change the selection but notify no one.
     */
    public void setListener(CustomCalendarTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Switches to a month and selected day and recomputes all month geometry. The new height takes
     * effect through the setMeasuredDimension call here and the requested layout pass, and
     * invalidate redraws the header and cells.
     */
    public void set(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        // A fresh instance cleared of all fields, so only the given year, month and day 1 define
        // the date.
        cal = Calendar.getInstance();
        cal.clear();
        // Sunday as first day of the week makes WEEK_OF_YEAR count Sunday-started weeks, matching
        // the grid, whose first column is Sunday (DAY_OF_WEEK 1).
        cal.setFirstDayOfWeek(Calendar.SUNDAY);//设置周日作为日历的第一天
        cal.set(year, month, 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        dayCount = cal.getActualMaximum(Calendar.DATE);//获得月总日数
        cal.set(Calendar.DAY_OF_MONTH, 1);

        // Week-of-year of the 1st; the left column labels each row with this number plus the row
        // index, so labels run consecutively.
        firstWeekNum = cal.get(Calendar.WEEK_OF_YEAR);
        firstWeek = cal.get(Calendar.DAY_OF_WEEK);//当月1号的位于的位置
        // Rows needed = ceiling of (firstWeek - 1 blank cells + dayCount) / 7. Example: a 31-day
        // month starting on Wednesday (firstWeek 4) needs 34 cells; 34 / 7 = 4 remainder 6, so 5
        // rows.
        weekCount = (firstWeek + dayCount - 1) / 7;
        if ((firstWeek + dayCount - 1) % 7 != 0) {
            weekCount += 1;
        }

        // One extra row of itemHeight is reserved on top for the year-month header, so 5 week rows
        // give 6 × itemHeight.
        height = (weekCount + 1) * itemHeight;//控件总的高度
        // Uses the width from the last measure (0 before the first one); requestLayout then lets
        // onMeasure recompute both dimensions.
        setMeasuredDimension((int) width, (int) (height));
        // Header text that onDraw writes at the top left, formatted by DateUtil from the 1st of
        // the month.
        yearMonth = DateUtil.formatYM(cal.getTimeInMillis());
        requestLayout();
        invalidate();
    }

    /**
     * Keeps the map by reference along with the unit flag and tag. It does not call invalidate, so
     * new data appears on the next draw, such as the one set() triggers. Keys must be yyyy-MM-dd
     * with zero-padded month and day to match onDraw's lookup.
     */
    public void setHasData(Map<String, HomePagerBean> hasDataList, boolean stepFlag, String dataTag) {
        this.hasDataList = hasDataList;
        this.stepFlag = stepFlag;
        this.dataTag = dataTag;
    }

    /**
     * Reads colors from XML attributes, converts fixed dp and sp sizes to pixels and builds the
     * paints. It then computes the month geometry for the default year and month, so onMeasure has
     * a valid weekCount before set() is ever called.
     */
    private void init(Context context, AttributeSet attrs) {
        //获取自定义属性（按 R.styleable.CustomCalendarView 中的下标）
        TypedArray typeArr = context.obtainStyledAttributes(attrs, R.styleable.CustomCalendarView);

        // Attributes are read by position in the R.styleable.CustomCalendarView array, so these
        // indexes must follow that array's order; any attribute not given falls back to the color
        // resource named.
        weekDayColor = typeArr.getColor(11, getResources().getColor(R.color.nor_cl_calendar_week_day));
        weekNumColor = typeArr.getColor(12, getResources().getColor(R.color.nor_cl_calendar_week_num));
        pastDayColor = typeArr.getColor(3, getResources().getColor(R.color.nor_cl_calendar_past_day));
        dayColor = typeArr.getColor(0, getResources().getColor(R.color.nor_cl_calendar_day1));
        dayColor2 = typeArr.getColor(1, getResources().getColor(R.color.nor_cl_calendar_day2));

        pointColor = typeArr.getColor(4, getResources().getColor(R.color.nor_cl_calendar_point1));
        pointColor2 = typeArr.getColor(6, getResources().getColor(R.color.nor_cl_calendar_point2));
        pointColor3 = typeArr.getColor(8, getResources().getColor(R.color.nor_cl_calendar_point2));

        pointColor_2 = typeArr.getColor(5, getResources().getColor(R.color.nor_cl_calendar_point1));
        pointColor2_2 = typeArr.getColor(7, getResources().getColor(R.color.nor_cl_calendar_point2));
        pointColor3_2 = typeArr.getColor(9, getResources().getColor(R.color.nor_cl_calendar_point2));

        driverColor = typeArr.getColor(2, getResources().getColor(R.color.nor_di_setting));

        selectColor = typeArr.getColor(10, getResources().getColor(R.color.nor_cl_calendar_select));
        // recycle hands the TypedArray back for reuse; it must not be read after this.
        typeArr.recycle();

        leftWeekWidth = ScreenUtil.dip2px(context, 25.3f);//左边周的宽度
        rightWidth = ScreenUtil.dip2px(context, 10);//右边的宽度

        // Every row, the header row included, is this tall; onMeasure, onDraw and onTouchEvent all
        // multiply or divide by it.
        itemHeight = ScreenUtil.dip2px(context, 55);//日期View的height
        progressRadius = ScreenUtil.dip2px(context, 13.3f);//数据点圈半径
        progressRadius2 = ScreenUtil.dip2px(context, 13.3f);//日历每个点的进度弧的半径
        selectRadius = ScreenUtil.dip2px(context, 10);//选中的圆点的半径

        weekDayPaint = new Paint();
        weekDayPaint.setAntiAlias(true);
        weekDayPaint.setColor(weekDayColor);
        weekDayPaint.setTextSize(ScreenUtil.sp2px(context, 17.3f));

        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setColor(dayColor);
        dayPaint.setTextSize(ScreenUtil.sp2px(context, 14.6f));

        weekNumPaint = new Paint();
        weekNumPaint.setAntiAlias(true);
        weekNumPaint.setColor(weekNumColor);
        weekNumPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(driverColor);
        TypedValue value = new TypedValue();
        getResources().getValue(R.dimen.height_driver, value, true);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, value.getFloat()));


        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectColor);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(ScreenUtil.dip2px(context, 4.6f));

        pointPaint2 = new Paint();
        pointPaint2.setAntiAlias(true);
        pointPaint2.setStyle(Paint.Style.STROKE);
        pointPaint2.setStrokeWidth(ScreenUtil.dip2px(context, 5));
        // Round caps give the progress arc rounded ends at its start and end angles.
        pointPaint2.setStrokeJoin(Paint.Join.ROUND);
        pointPaint2.setStrokeCap(Paint.Cap.ROUND);

        //有数据的标记点
        pointPaint3 = new Paint();
        pointPaint3.setAntiAlias(true);
        pointPaint3.setStyle(Paint.Style.FILL);
        // Solid fill in a fixed color for the small dot that marks a day with records.
        pointPaint3.setColor(Color.parseColor("#ff2828"));

        // Same month computation as set(), run here so weekCount and firstWeek are valid for the
        // default year and month.
        cal = Calendar.getInstance();
        cal.clear();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);//设置周日作为日历的第一天
        cal.set(year, month, 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        dayCount = cal.getActualMaximum(Calendar.DATE);//获得月总日数
        cal.set(Calendar.DAY_OF_MONTH, 1);

        firstWeekNum = cal.get(Calendar.WEEK_OF_YEAR);
        firstWeek = cal.get(Calendar.DAY_OF_WEEK);//当月1号的位于的位置
        weekCount = (firstWeek + dayCount - 1) / 7;
        if ((firstWeek + dayCount - 1) % 7 != 0) {
            weekCount += 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered width whatever the spec mode, and always derives the height from the
        // row count, ignoring the height spec.
        width = MeasureSpec.getSize(widthMeasureSpec);//控件的宽度
        height = (weekCount + 1) * itemHeight;//控件总的高度
        setMeasuredDimension((int) width, (int) (height));
        // Column width is the space between the week-number column and the right margin, split
        // into 7. Example: a 1080 px view with 76 px and 30 px margins gives 974 / 7 ≈ 139 px.
        // onDraw and onTouchEvent rely on it, and it stays 0 until the first measure.
        itemWidth = (width - leftWeekWidth - rightWidth) / 7f;//一个日期的width

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //展示左边周
        canvas.drawText(yearMonth, leftWeekWidth - ScreenUtil.dip2px(context, 6), itemHeight * 0.5f + ScreenUtil.dip2px(context, 5), weekDayPaint);
        for (int i = 0; i < weekCount; i++) {
            // Week numbers share that x; row i's label baseline sits 5 dp below the top edge of
            // week row i + 1, close to the day numbers' baseline.
            canvas.drawText((firstWeekNum + i) + "", leftWeekWidth - ScreenUtil.dip2px(context, 6), (i + 1) * itemHeight + ScreenUtil.dip2px(context, 5), weekNumPaint);
        }
        //展示每月日期
        for (int i = 1; i < 43; i++) {
            if (i >= firstWeek && i < firstWeek + dayCount) {
                float itemX = 0, itemY = 0, textY = 0;
                // Turns the cell index into the day of the month: cell firstWeek is day 1.
                int blockIndex = i - firstWeek + 1;//日历模块下标实际值
                String dayString = blockIndex + "";

                //获取itemView视图的绘制位置
                int writeWeekIndex = i / 7;
                int writeDayIndex = i % 7;
                // Cell i lies in row ceil(i / 7), counted from 1 below the header, and column (i -
                // 1) % 7. A nonzero remainder means column remainder - 1 in row i / 7 + 1, while a
                // zero remainder is the Saturday column 6 with row i / 7. Example: firstWeek 4
                // puts day 4 at cell 7 (row 1, column 6) and day 5 at cell 8 (row 2, column 0).
                // itemX centers the text, itemY is the row's top edge and textY its middle.
                if (writeDayIndex != 0) {
                    itemX = leftWeekWidth + (writeDayIndex - 0.5f) * itemWidth - FontUtil.getFontlength(dayPaint, dayString) / 2f;
                    textY = writeWeekIndex * itemHeight + itemHeight * 1.5f;
                    itemY = writeWeekIndex * itemHeight + itemHeight;
                } else {
                    itemX = leftWeekWidth + itemWidth * 6.5f - FontUtil.getFontlength(dayPaint, dayString) / 2f;
                    itemY = writeWeekIndex * itemHeight;
                    textY = writeWeekIndex * itemHeight + itemHeight * 0.5f;
                }
                // The selected day gets a filled circle at the top of its cell, centered on the
                // day number, and its number is drawn in dayColor2.
                if ((i - firstWeek + 1) == day) {
                    //选中日期x轴
                    float centerX = FontUtil.getFontlength(dayPaint, dayString) / 2f + itemX;
                    //日历选中区域
                    canvas.drawCircle(centerX, itemY + ScreenUtil.dip2px(context, 1), selectRadius, selectedPaint);
                    dayPaint.setColor(dayColor2);
                } else {
                    // dayPaint is shared by every cell, so its color is reset here, or the
                    // selected color would carry over to later days.
                    dayPaint.setColor(dayColor);
                }
                //日历日期
                canvas.drawText(dayString, itemX, itemY + ScreenUtil.dip2px(context, 6), dayPaint);

                //点的颜色
                if (stepFlag) {
                    // The base ring's color follows the unit flag.
                    pointPaint.setColor(pointColor);
                } else {
                    pointPaint.setColor(pointColor_2);
                }
                // The empty base ring shows only in the default step/calorie mode and in sleep
                // mode, where a progress arc is drawn over it; the other tags show just a dot.
                if (TextUtils.isEmpty(dataTag) || dataTag.equals("sleepData")) {
                    //日历里面展示的数据点的圈圈
                    canvas.drawCircle(FontUtil.getFontlength(dayPaint, dayString) / 2f + itemX, textY, progressRadius, pointPaint);
                }
                // Without a data map only numbers, selection and rings are drawn.
                if (null != hasDataList) {
                    String curDate = year + "";
                    // Builds the yyyy-MM-dd key with zero-padded month and day; month > 8 means
                    // the shown month number is 10 or more. Example: year 2017, month 2, day 5
                    // gives 2017-03-05.
                    if (month > 8) {
                        curDate = curDate + "-" + (month + 1);
                        if (blockIndex > 9) {
                            curDate = curDate + "-" + blockIndex;
                        } else {
                            curDate = curDate + "-" + "0" + blockIndex;
                        }
                    } else {
                        curDate = curDate + "-0" + (month + 1);
                        if (blockIndex > 9) {
                            curDate = curDate + "-" + blockIndex;
                        } else {
                            curDate = curDate + "-" + "0" + blockIndex;
                        }
                    }
                    // Only days with an entry in the map go on to the tag-specific check, so a
                    // missing entry suppresses the dot or arc even if the database holds records
                    // for that day.
                    HomePagerBean homePagerBean = hasDataList.get(curDate);
                    if (null != homePagerBean) {
                        // Square around the ring's center with half-side progressRadius2, used as
                        // the oval for the progress arcs.
                        RectF sleepRectF = new RectF();
                        sleepRectF.left = FontUtil.getFontlength(dayPaint, dayString) / 2f + itemX - progressRadius2;
                        sleepRectF.right = FontUtil.getFontlength(dayPaint, dayString) / 2f + itemX + progressRadius2;

                        sleepRectF.top = textY - progressRadius2;
                        sleepRectF.bottom = textY + progressRadius2;

                        String userId = UserManager.getInstance().getUserID();
                        if (dataTag.equals("bpData")) {//血压
                            BloodPressureDao bloodPressureDao = CSDaoManager.getInstance().getBloodPressureDao();
                            long startTime = DateUtil.getDate(curDate);
                            // The window runs from the day value DateUtil returns to one day minus
                            // one minute later: 86,400,000 - 60,000 = 86,340,000 ms added.
                            long endTime = startTime + 24 * 60 * 60 * 1000 - 60 * 1000;
                            List<BloodPressureBean> list = bloodPressureDao.queryBetweenTime(startTime, endTime);
                            // Any blood-pressure record in the window draws the dot, 5 px above
                            // the cell's middle, with half the arc radius.
                            if (null != list && list.size() > 0) {
                                canvas.drawCircle(itemX + FontUtil.getFontlength(dayPaint, dayString) / 2f,
                                        textY - 5, progressRadius2 / 2f, pointPaint3);
                            }
                        } else if (dataTag.equals("rateData")) {//心率
                            // Heart rate, temperature and glucose are looked up by the day value
                            // from DateUtil and ECG by the key string itself; a non-empty result
                            // draws the dot.
                            List<HeartRateBean> list = CSDaoManager.getInstance().getHeartRateDao().queryByDate(DateUtil.getDate(curDate));
                            if (null != list && list.size() > 0) {
                                canvas.drawCircle(itemX + FontUtil.getFontlength(dayPaint, dayString) / 2f,
                                        textY - 5, progressRadius2 / 2f, pointPaint3);
                            }
                        } else if (dataTag.equals("ecgData")) {
                            List<EcgData> ecgDataArrayList = CSDaoManager.getInstance().getECGDao().query(curDate);
                            if (null != ecgDataArrayList && ecgDataArrayList.size() > 0) {
                                canvas.drawCircle(itemX + FontUtil.getFontlength(dayPaint, dayString) / 2f,
                                        textY - 5, progressRadius2 / 2f, pointPaint3);

                            }
                        } else if (dataTag.equals("hrvData")) {//hrv
                            // Only an average above zero counts as data; a zero average leaves the
                            // day unmarked.
                            float hrv = CSDaoManager.getInstance().getHrvDao().queryAvgHrv(curDate);
                            if (hrv > 0) {
                                canvas.drawCircle(itemX + FontUtil.getFontlength(dayPaint, dayString) / 2f,
                                        textY - 5, progressRadius2 / 2f, pointPaint3);
                            }
                        } else if (dataTag.equals("sleepData")) {
                            // Sleep mode draws an arc instead of a dot, its length being the day's
                            // sleep measured against the user's target.
                            List<SleepDataBean> sleepDataBeans = CSDaoManager.getInstance().getSleepDao().queryByDate(DateUtil.getDate(curDate));
                            float sleepHour = 0f;
                            if (null != sleepDataBeans && !sleepDataBeans.isEmpty()) {
                                float allSleepTime = 0f;
                                for (SleepDataBean sleepDataBean : sleepDataBeans) {
                                    allSleepTime += (float) sleepDataBean.getAllSleepTime();
                                }
                                // The records' getAllSleepTime values are summed and divided by 60
                                // into sleepHour. Example: records of 300 and 120 give 420 / 60 =
                                // 7.
                                sleepHour = allSleepTime / 60f;
                            }
                            Logger.d("FFFF", "curDate = " + curDate + ", sleepHour = " + sleepHour);
                            //当前Model上的目标睡眠时长
                            int targetSleep = 5;
                            // The target starts at 5 and comes from the logged-in user's info if
                            // the application holds it, otherwise from the visitor info. When the
                            // result bean exists but has no user info, the visitor info is not
                            // consulted and 5 stays.
                            UserInfoResultBean uirb = ((MyApplication) (context.getApplicationContext())).getUirb();
                            if (null != uirb) {
                                UserInfo userinfo = uirb.getUserinfo();
                                if (null != userinfo) {
                                    targetSleep = userinfo.getTargetSleepPeriod();
                                }
                            } else {
                                VisitInfoResultBean virb = UserManager.getInstance(context).getVirb();
                                if (null != virb) {
                                    UserInfo visitInfo = virb.getVisitInfo();
                                    if (null != visitInfo) {
                                        targetSleep = visitInfo.getTargetSleepPeriod();
                                    }
                                }
                            }
                            float progress = 0f;
                            // With no sleep or a zero target the arc stays at 0 degrees, and no
                            // division by zero occurs. Example: 7 hours against a target of 8
                            // gives 7 / 8 × 360 = 315 degrees.
                            if (sleepHour > 0 && targetSleep > 0) {
                                progress = sleepHour / (float) targetSleep * 360f;
                            }
                            // Sleep beyond the target fills the whole circle and no more.
                            if (progress > 360f) {
                                progress = 360f;
                            }
                            // The vertical gradient spans from y 0 to the view's width and mirrors
                            // beyond it; pointPaint2 is shared, so its shader is replaced for each
                            // day drawn.
                            if (stepFlag) {
                                LinearGradient linearGradient = new LinearGradient(
                                        0, 0, 0, getMeasuredWidth(),
                                        new int[]{pointColor2, pointColor2_2}, null,
                                        Shader.TileMode.MIRROR);
                                pointPaint2.setShader(linearGradient);
                            } else {
                                LinearGradient linearGradient = new LinearGradient(
                                        0, 0, 0, getMeasuredWidth(),
                                        new int[]{pointColor3, pointColor3_2}, null,
                                        Shader.TileMode.MIRROR);
                                pointPaint2.setShader(linearGradient);
                            }
                            // Starting at -90 degrees, the arc begins at the top and sweeps
                            // clockwise by progress degrees.
                            canvas.drawArc(sleepRectF, -90f, progress, false, pointPaint2);

                        } else if (dataTag.equals("spo2Data")) {//血氧
                            Spo2Dao spo2Dao = CSDaoManager.getInstance().getSpO2Dao();
                            long startTime = DateUtil.getDate(curDate);
                            long endTime = startTime + 24 * 60 * 60 * 1000 - 60 * 1000;
                            // Uses the same one-day-minus-a-minute window as blood pressure and
                            // marks the day when the statistics report a maximum above zero.
                            Spo2StatisticsBean spo2StatisticsBean = spo2Dao.queryStatistics3(startTime, endTime);
                            if (null != spo2StatisticsBean && spo2StatisticsBean.getMaxValue() > 0) {
                                canvas.drawCircle(itemX + FontUtil.getFontlength(dayPaint, dayString) / 2f,
                                        textY - 5, progressRadius2 / 2f, pointPaint3);
                            }
                        } else if (dataTag.equals("tempData")) {//体温
                            List<TemperatureBean> tmpList = CSDaoManager.getInstance().getTempDao().queryByDate(DateUtil.getDate(curDate));
                            if (null != tmpList && tmpList.size() > 0) {
                                canvas.drawCircle(itemX + FontUtil.getFontlength(dayPaint, dayString) / 2f,
                                        textY - 5, progressRadius2 / 2f, pointPaint3);
                            }
                        } else if (dataTag.equals("gluData")) {//血糖
                            List<Float> gluValues = CSDaoManager.getInstance().getBloodSugarDao().queryGlus(DateUtil.getDate(curDate));
                            if (null != gluValues && gluValues.size() > 0) {
                                canvas.drawCircle(itemX + FontUtil.getFontlength(dayPaint, dayString) / 2f,
                                        textY - 5, progressRadius2 / 2f, pointPaint3);
                            }
                        } else if (dataTag.equals("uricAcidContinuousMonitoringData")) {//尿酸
                            // Uric acid, and blood fat below, are averaged for the current user
                            // over 86,400,000 ms (one day) from the day value; only a positive
                            // average draws the dot.
                            float f = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao()
                                    .queryAvgValue(userId, null, DateUtil.getDate(curDate), 86400000L);
                            if (f > 0) {
                                canvas.drawCircle(itemX + FontUtil.getFontlength(dayPaint, dayString) / 2f,
                                        textY - 5, progressRadius2 / 2f, pointPaint3);
                            }
                        } else if (dataTag.equals("bloodFatContinuousMonitoringData")) {//血脂
                            float f = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao()
                                    .queryAvgValue(userId, null, DateUtil.getDate(curDate), 86400000L);
                            if (f > 0) {
                                canvas.drawCircle(itemX + FontUtil.getFontlength(dayPaint, dayString) / 2f,
                                        textY - 5, progressRadius2 / 2f, pointPaint3);
                            }
                        } else {
                            //步数／卡路里的目标值
                            float stepTarget = homePagerBean.getTarget();//获得资料目标值
                            // Default mode, also reached by any tag not matched above: targets
                            // come from the map entry itself. When a stored target is zero or
                            // negative, 10,000 steps or 1,000 kcal is used instead, which also
                            // keeps the divisor nonzero.
                            float kcalTarget = homePagerBean.getTargetKcal();//获得资料目标值
                            if (stepTarget <= 0) {
                                stepTarget = 10000;
                            }
                            if (kcalTarget <= 0) {
                                kcalTarget = 1000;
                            }
                            float progress = 0;
                            if (stepFlag) {
                                // Example: 7,500 steps against 10,000 gives 270 degrees;
                                // stepTarget is a float, so the division keeps fractions.
                                progress = (homePagerBean.getStep()) / stepTarget * 360f;
                            } else {
                                progress = (homePagerBean.getKcal()) / kcalTarget * 360f;
                            }
                            if (progress > 360f) {
                                progress = 360f;
                            }

                            if (stepFlag) {
                                LinearGradient linearGradient = new LinearGradient(
                                        0, 0, 0, getMeasuredWidth(),
                                        new int[]{pointColor2, pointColor2_2}, null,
                                        Shader.TileMode.MIRROR);
                                pointPaint2.setShader(linearGradient);
                            } else {
                                LinearGradient linearGradient = new LinearGradient(
                                        0, 0, 0, getMeasuredWidth(),
                                        new int[]{pointColor3, pointColor3_2}, null,
                                        Shader.TileMode.MIRROR);
                                pointPaint2.setShader(linearGradient);
                            }
                            // Same top-start clockwise arc as in sleep mode, drawn over the base
                            // ring.
                            canvas.drawArc(sleepRectF, -90f, progress, false, pointPaint2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only on the release of a touch, mapping it to a grid cell with the same geometry onDraw
     * uses. Returning true for every event, ACTION_DOWN included, is what makes the view receive
     * the later ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // Row 0 is the header; the column is measured from the week-number column's right
            // edge.
            int row = (int) (y / itemHeight);//行
            int col = (int) ((x - leftWeekWidth) / itemWidth);//列
            // Taps on the header row are consumed without changing the selection.
            if (row <= 0) {
                return true;
            }
            // Inverse of onDraw's layout: cell = (row - 1) × 7 + col + 1 and day = cell -
            // firstWeek + 1. Example: firstWeek 4, row 1, column 3 gives 0 + 3 + 2 - 4 = 1.
            int day = (row - 1) * 7 + col + 2 - firstWeek;
            // Blank cells before day 1 or after the last day give a day outside 1..dayCount and
            // are ignored; tapping the already selected day neither notifies nor redraws.
            if (day > 0 && day <= dayCount && day != this.day) {
                this.day = day;
                if (null != listener) {
                    // Passes the stored zero-based month.
                    listener.onDateSelected(year, month, day);
                }
                invalidate();
            }
        }
        return true;
    }
}
