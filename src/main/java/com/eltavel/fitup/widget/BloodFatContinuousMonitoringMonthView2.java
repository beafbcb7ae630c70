/*
 * Draws a month-long blood fat trend chart: a value axis with max, mid and min guide lines, one
 * slot per day of the month, each day's readings as dots, and the daily averages joined by a line.
 * setDataList and onMeasure share the slot layout math (itemPadding, itemHeight), which onDraw and
 * onTouchEvent both read to map days to x positions. A touch picks a day slot, and after a 501 ms
 * delay a posted MyRunnable turns the held touch into drag mode. In drag mode a buoy box shows
 * that day's date, max, min and average, and moving the finger moves it between slots. Lifting or
 * cancelling the touch hides the buoy again.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Blood fat monthly statistics trend chart
 */
public class BloodFatContinuousMonitoringMonthView2 extends View {
	/**
	 * Kept for onDraw's dp conversions and string lookups; init receives the context as a
	 * parameter instead.
	 */
	private final Context context;
	/** Text painting */
	private Paint textPaint;
	/** Line drawing brush */
	private Paint linePaint;
	/** Value point drawing brush */
	private Paint valuePaint;
	/** Average value drawing brush */
	private Paint avgPaint;
	/** Inner dot brush of the average points */
	private Paint pointPaint;
	/** Draw brush for missing data */
	private Paint emptyPaint;

	/** Buoy text drawing brush */
	private Paint thumbPaint;
	/** Buoy background drawing brush */
	private Paint thumbBgPaint;


	/** Text color */
	private int textColor;
	/** Line color */
	private int lineColor;
	/** Value point color */
	private int valueColor;
	/** Average value color */
	private int avgColor;
	/** Inner dot color of the average points */
	private int pointColor;
	/** Color of missing data */
	private int emptyColor;
	/**
	 * Buoy text color and box background color, applied to thumbPaint and thumbBgPaint.
	 */
	private int thumbColor;
	private int thumbBgColor;
	/** Highest value of the chart */
	private float max = 15f;
	/** Lowest value of the chart */
	private float min = 0f;
	/** Width of a single item */
	private float itemWidth;
	/** Point radius */
	private float radius;

	/** Padding on each side of a single item */
	private float itemPadding;
	/** Height per value unit */
	private float itemHeight;
	/** Top margin */
	private float topHeight;
	/** Left margin */
	private float leftWidth;
	/** Bottom spacing */
	private float bottomHeight;

	/**
	 * View size in pixels taken from the measure specs; used as the right edge and bottom of the
	 * plot.
	 */
	private float height;
	private float width;
	/** Drag mode active */
	private boolean flag;
	/** Touch in progress */
	private boolean touchFlag;
	/**
	 * Height of the band reserved above the plot for the buoy box, and the box width; every plot y
	 * coordinate is shifted down by topHeight plus this height.
	 */
	private float buoysHeigh;
	private float buoysWidth;
	/** Daily statistics */
	private List<BloodFatContinuousMonitoringStatisticsBean> dataList;
	/** Begin date of data*/
	private String beginDate = "2017-08-01";
	/** Days of the month */
	private int defaultDays = 30;
	/** Buoy location */
	private int buoysIndex = -1;
	/** Average value */
	private float avgRate = 0f;
	/**
	 * Posted on ACTION_DOWN; when it runs it calls checkMove to decide whether the touch became a
	 * drag.
	 */
	private MyRunnable runnable;

	public BloodFatContinuousMonitoringMonthView2(Context context, AttributeSet attrs, int defStyleAttr) {
		// init reads its own context argument, so assigning the field after it is enough for
		// onDraw.
		super(context, attrs, defStyleAttr);
		init(context, attrs);
		this.context = context;
	}

	public BloodFatContinuousMonitoringMonthView2(Context context) {
		// With null attributes each styled color falls back to the resource default given in init.
		this(context, null);
	}

	public BloodFatContinuousMonitoringMonthView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Set text color
	 *
	 * @param textColor
	 *            Text color
	 */
	public void setTextColor(int textColor){
		// Each color setter updates both the stored color and the paint onDraw actually uses, then
		// requests a redraw.
		this.textColor = textColor;
		textPaint.setColor(textColor);
		invalidate();
	}

	/**
	 * Set line color
	 *
	 * @param lineColor
	 *            Line color
	 */
	public void setLineColor(int lineColor){
		this.lineColor = lineColor;
		linePaint.setColor(lineColor);
		invalidate();
	}

	/**
	 * Set value point color
	 *
	 * @param valueColor
	 *            Value point color
	 */
	public void setValueColor(int valueColor){
		this.valueColor = valueColor;
		valuePaint.setColor(valueColor);
		invalidate();
	}

	/**
	 * Set average value color
	 *
	 * @param avgColor
	 *            Average value color
	 */
	public void setAvgColor(int avgColor){
		this.avgColor = avgColor;
		avgPaint.setColor(avgColor);
		invalidate();
	}

	/**
	 * Set inner dot color of the average points
	 *
	 * @param pointColor
	 *            Inner dot color
	 */
	public void setPointColor(int pointColor){
		this.pointColor = pointColor;
		pointPaint.setColor(pointColor);
		invalidate();
	}

	/**
	 * Set color of missing data
	 *
	 * @param emptyColor
	 *            Color of missing data
	 */
	public void setEmptyColor(int emptyColor){
		this.emptyColor = emptyColor;
		emptyPaint.setColor(emptyColor);
		invalidate();
	}

	/**
	 * Set buoy text color
	 *
	 * @param thumbColor
	 *            Buoy text color
	 */
	public void setThumbColor(int thumbColor) {
		this.thumbColor = thumbColor;
		thumbPaint.setColor(thumbColor);
		invalidate();
	}

	/**
	 * Set the background color of the buoy
	 *
	 * @param thumbBgColor
	 *            Background color of the buoy
	 */
	public void setThumbBgColor(int thumbBgColor) {
		this.thumbBgColor = thumbBgColor;
		thumbBgPaint.setColor(thumbBgColor);
		invalidate();
	}

	/**
	 * Set up data chart
	 *
	 * @param dataList
	 *            Daily statistics
	 */
	public void setDataList(List<BloodFatContinuousMonitoringStatisticsBean> dataList, String beginDate, float avgRate, float max, float min) {
		// Every onDraw reads this list, so the new data shows on the next redraw.
		this.dataList = dataList;
		if (beginDate != null) {
			this.beginDate = beginDate;
			// The slot count follows the month of beginDate, so a 31-day month gives 31 slots; a
			// null beginDate keeps the previous one and recounts its month.
			this.defaultDays = DateUtil.getDayCountOfMonth(beginDate);
		} else {
			this.defaultDays = DateUtil.getDayCountOfMonth(this.beginDate);
		}
		this.avgRate = avgRate;
		this.max = max;
		this.min = min;
		// Splits the width left of the axis labels into defaultDays slots of itemWidth plus
		// padding on both sides; for example width 1080, leftWidth 90, itemWidth 21 and 30 days
		// give (1080 - 90 - 630) / 60 = 6 px, so each slot is 33 px wide.
		this.itemPadding = (width - leftWidth - itemWidth * defaultDays) / (2 * defaultDays);
		// A zero range would divide by zero, so the whole plot height is used as one unit instead.
		if((max - min)==0){
			this.itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / 1;
		}else{
			// Pixels per value unit; a 423 px plot height with max 15 and min 0 gives 28.2 px per
			// unit.
			this.itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / (max - min);
		}
		// The old buoy index may not fit the new data, so the buoy is hidden.
		buoysIndex = -1;
		invalidate();
	}

	/**
	 * Hide buoy
	 */
	private void dismissBuoys(){
		// Hides the buoy only when no touch is held; touchFlag is cleared either way, so the next
		// call can hide it.
		if (!touchFlag && buoysIndex != -1) {
			buoysIndex = -1;
			invalidate();
		}
		touchFlag = false;
	}

	/**
	 * Enter drag mode if the touch is still held
	 */
	private void checkMove() {
		// Runs from MyRunnable 501 ms after ACTION_DOWN; drag mode starts only if the finger has
		// not been lifted, and the redraw is what first shows the buoy picked on ACTION_DOWN.
		if (touchFlag == true) {
			flag = true;
			invalidate();
		}
	}

	private void init(Context context, AttributeSet attrs) {
		// Each color is read by its position in the styleable, with a color resource as the
		// default when the attribute is absent.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
		textColor = array.getColor(27, getResources().getColor(R.color.nor_cl_hrv_week_text));
		lineColor = array.getColor(23, getResources().getColor(R.color.nor_cl_hrv_week_line));
		valueColor = array.getColor(30, getResources().getColor(R.color.nor_cl_hrv_week_value));
		avgColor = array.getColor(8, getResources().getColor(R.color.nor_cl_hrv_week_avg));
		pointColor = array.getColor(24, getResources().getColor(R.color.nor_cl_hrv_week_point));
		emptyColor = array.getColor(22, getResources().getColor(R.color.nor_cl_hrv_week_empty));
		thumbColor = array.getColor(28, getResources().getColor(R.color.nor_cl_hrv_week_thumb));
		thumbBgColor = array.getColor(29, getResources().getColor(R.color.nor_cl_hrv_week_thumb_bg));

		// The TypedArray must be recycled once read; all values are already copied into fields.
		array.recycle();

		// Margins are given in dp and converted to pixels once here; leftWidth leaves room for the
		// value labels drawn right-aligned against the axis.
		topHeight = ScreenUtil.dip2px(context, 5);
		leftWidth = ScreenUtil.dip2px(context, 30);
		bottomHeight = ScreenUtil.dip2px(context, 20);
		buoysHeigh = ScreenUtil.dip2px(context, 34);
		TypedValue buoysWidthBack = new TypedValue();
		// The buoy width is stored as a float dimen resource, read raw and then converted from dp.
		getResources().getValue(R.dimen.hr_month_buoys_width2, buoysWidthBack, true);
		buoysWidth = ScreenUtil.dip2px(context, buoysWidthBack.getFloat());
		itemWidth = ScreenUtil.dip2px(context, 7);
		// The radius is half the item width, so every dot is exactly one item wide.
		radius = itemWidth / 2;

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineColor);
		TypedValue value = new TypedValue();
		getResources().getValue(R.dimen.height_driver, value, true);
		// Guide line thickness also comes from a raw float dimen converted from dp.
		linePaint.setStrokeWidth(ScreenUtil.dip2px(context, value.getFloat()));

		valuePaint = new Paint();
		valuePaint.setAntiAlias(true);
		valuePaint.setColor(valueColor);
		valuePaint.setStyle(Paint.Style.FILL);

		avgPaint = new Paint();
		avgPaint.setAntiAlias(true);
		avgPaint.setColor(avgColor);
		avgPaint.setStyle(Paint.Style.FILL);
		avgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1.5f));

		pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		pointPaint.setColor(pointColor);
		pointPaint.setStyle(Paint.Style.FILL);

		emptyPaint = new Paint();
		emptyPaint.setAntiAlias(true);
		emptyPaint.setColor(emptyColor);
		emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));

		thumbPaint = new Paint();
		thumbPaint.setAntiAlias(true);
		thumbPaint.setColor(thumbColor);

		thumbBgPaint = new Paint();
		thumbBgPaint.setAntiAlias(true);
		thumbBgPaint.setColor(thumbBgColor);
		thumbBgPaint.setStyle(Paint.Style.FILL);
		thumbBgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));
		runnable = new MyRunnable(this);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec sizes are used as-is whatever the mode, so the parent must supply real dimensions.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension((int) width, (int) height);
		// Recomputes the same slot layout as setDataList, because the data may arrive before the
		// view has a size.
		this.itemPadding = (width - leftWidth - itemWidth * defaultDays) / (2 * defaultDays);
		if((max-min)==0){
			this.itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / 1;
		}else{
			this.itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / (max-min);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Highest Value and Side Line
		textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));
		// thumbPaint is changed later in onDraw, but textPaint is reset here so every frame starts
		// with the same label style.
		textPaint.setTypeface(null);
		canvas.drawText("" + FloatUtil.parser2(max),
				leftWidth - textPaint.measureText("" + FloatUtil.parser2(max)) - ScreenUtil.dip2px(context, 5),
				topHeight + buoysHeigh + ScreenUtil.dip2px(context, 4), textPaint);
		// The top guide line sits at the max value, just below the buoy band.
		canvas.drawLine(leftWidth, topHeight + buoysHeigh, width, topHeight + buoysHeigh, linePaint);

		// Minimum Value and Side Line
		canvas.drawText("" + FloatUtil.parser2(min),
				leftWidth - textPaint.measureText("" + FloatUtil.parser2(min)) - ScreenUtil.dip2px(context, 5),
				height - bottomHeight + ScreenUtil.dip2px(context, 4), textPaint);
		// The bottom guide line sits at the min value, above the date labels.
		canvas.drawLine(leftWidth, height - bottomHeight, width, height - bottomHeight,
				linePaint);

		// Mean Values and Side Line
		canvas.drawText("" + FloatUtil.parser2((max + min) / 2), leftWidth - textPaint.measureText("" + FloatUtil.parser2((max + min) / 2))
						- ScreenUtil.dip2px(context, 5),
				topHeight + buoysHeigh + itemHeight * (max - (max + min) / 2) + ScreenUtil.dip2px(context, 4), textPaint);
		// The mid line sits at (max + min) / 2, which is itemHeight * (max - mid) below the top
		// line; with max 15 and min 0 that is 7.5 units down.
		canvas.drawLine(leftWidth, topHeight + buoysHeigh + itemHeight * (max - (max + min) / 2), width,
				topHeight + buoysHeigh + itemHeight * (max - (max + min) / 2), linePaint);

		// First and middle date labels
		canvas.drawText(DateUtil.getMonthDay(beginDate, 0), leftWidth,
				height - bottomHeight + ScreenUtil.dip2px(context, 18), textPaint);
		// The middle label goes at slot defaultDays / 2 and is centered on it; a 31-day month
		// gives index 15, the 16th day.
		int n1 = defaultDays / 2;
		String dat1 = DateUtil.getMonthDay(beginDate, n1);
		canvas.drawText(dat1, (leftWidth + itemWidth / 2 + itemPadding) + ((itemWidth + itemPadding * 2) * n1)
						- textPaint.measureText(dat1) / 2, height - ScreenUtil.dip2px(context, 2),
				textPaint);

		// Last date label
		String dat2 = DateUtil.getMonthDay(beginDate, defaultDays - 1);
		// The last date is right-aligned to the view edge instead of centered on its slot.
		canvas.drawText(dat2, width - textPaint.measureText(dat2),
				height - bottomHeight + ScreenUtil.dip2px(context, 18), textPaint);
		if (dataList != null && dataList.size() > 0) {
			// Data beyond the month's day count is not drawn.
			int size = dataList.size() <= defaultDays ? dataList.size() : defaultDays;
			Point preAvgPoint = null;
			/** Draw every value point of each day */
			for (int i = 0; i < size; i++) {
				BloodFatContinuousMonitoringStatisticsBean statisticsBean = dataList.get(i);
				// Days with no positive average or an average below min are skipped, so their
				// readings are hidden too.
				if ((statisticsBean.avg > 0) && (statisticsBean.avg >= min)) {
					List<Float> valueList = statisticsBean.dataList;
					if(valueList != null){
						for(float item : valueList){
							Point point = getPoint(i, item);
							canvas.drawCircle(point.x, point.y, radius, valuePaint);
						}
					}
				}
			}
			/** Draw the daily average points and the line connecting them */
			for (int i = 0; i < size; i++) {
				// The average line joins only valid days, so a skipped day is bridged by a line
				// from the previous valid day.
				float avg = dataList.get(i).avg;
				if ((avg > 0) && (avg >= min)) {
					Point point = getPoint(i, avg);
					if (null != preAvgPoint) {
						// The line is drawn before the previous point's circles are repainted, so
						// the dots cover the line ends instead of the line crossing them.
						canvas.drawLine(point.x, point.y, preAvgPoint.x, preAvgPoint.y, avgPaint);
						canvas.drawCircle(preAvgPoint.x, preAvgPoint.y, radius, avgPaint);
						canvas.drawCircle(preAvgPoint.x, preAvgPoint.y, ScreenUtil.dip2px(context, 2), pointPaint);
					}
					canvas.drawCircle(point.x, point.y, radius, avgPaint);
					canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 2), pointPaint);
					preAvgPoint = point;
				}
			}
			// The bound check uses the list size, not the day count.
			if (buoysIndex != -1 && buoysIndex < dataList.size()) {
				BloodFatContinuousMonitoringStatisticsBean statisticsBean = dataList.get(buoysIndex);
				// The same passed-through average both places the marker and shows in the box, so
				// the two always agree.
				float avg = FloatUtil.parser2(statisticsBean.avg);
				// Draw Scale Object
				canvas.drawCircle(leftWidth + (buoysIndex * (itemWidth + itemPadding * 2)) + itemWidth / 2 + itemPadding,
								buoysHeigh + topHeight + (max - avg)* itemHeight, ScreenUtil.dip2px(context, 1), thumbBgPaint);
				// The vertical guide is split into two segments with a gap of radius plus 1 dp
				// around the average point, leaving the point visible.
				canvas.drawLine((leftWidth + (buoysIndex * (itemWidth + itemPadding * 2)) + itemWidth / 2 + itemPadding), buoysHeigh,
						(leftWidth + (buoysIndex * (itemWidth + itemPadding * 2)) + itemWidth / 2 + itemPadding),
						topHeight + buoysHeigh + (max - avg)* itemHeight - radius - ScreenUtil.dip2px(context, 1), thumbBgPaint);
				canvas.drawLine((leftWidth + (buoysIndex * (itemWidth + itemPadding * 2)) + itemWidth / 2 + itemPadding),
								buoysHeigh + topHeight + (max - avg)* itemHeight + radius + ScreenUtil.dip2px(context, 1),
								(leftWidth + (buoysIndex * (itemWidth + itemPadding * 2)) + itemWidth / 2 + itemPadding),
								height - bottomHeight, thumbBgPaint);

				// Draw buoy box
				float centerX = leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex;
				// The box spans buoysWidth / 2 left of centerX and buoysWidth / 1.7 right of it,
				// so centerX is clamped to keep the whole box between the axis and the right edge.
				if (centerX < leftWidth + buoysWidth / 2) {
					centerX = leftWidth + buoysWidth / 2;
				} else if (centerX > width - buoysWidth / 1.7f) {
					centerX = width - buoysWidth / 1.7f;
				}
				String unit = context.getString(R.string.app_blood_fat_unit);
				canvas.drawRoundRect(
						new RectF(centerX - buoysWidth / 2, 0, centerX + buoysWidth / 1.7f, buoysHeigh),
						ScreenUtil.dip2px(context, 6.7f), ScreenUtil.dip2px(context, 6.7f),thumbBgPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
				// Date
				canvas.drawText(DateUtil.formatMd(DateUtil.getDate(statisticsBean.date)),
						centerX - buoysWidth / 2 + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 21),
						thumbPaint);
				// Every text and divider in the box is placed at a fixed dp offset from the box's
				// left edge, so changing buoysWidth does not move its contents.
				canvas.drawLine(centerX - buoysWidth / 2 + ScreenUtil.dip2px(context, 43.3f), ScreenUtil.dip2px(context, 10),
						centerX - buoysWidth / 2 + ScreenUtil.dip2px(context, 43.3f), ScreenUtil.dip2px(context, 24),
						thumbPaint);
				// Maximum and minimum values
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
				canvas.drawText(context.getString(R.string.app_hrv_max),
						centerX - buoysWidth / 2 + ScreenUtil.dip2px(context, 53.3f), ScreenUtil.dip2px(context, 12),
						thumbPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
				// Zero or negative max and min values show as "--".
				canvas.drawText(statisticsBean.max > 0 ? "" + statisticsBean.max : "--",
						centerX - buoysWidth / 2 + ScreenUtil.dip2px(context, 52.3f), ScreenUtil.dip2px(context, 30),
						thumbPaint);

				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
				canvas.drawText(context.getString(R.string.app_hrv_min),
						centerX - buoysWidth / 2 + ScreenUtil.dip2px(context, 106.3f), ScreenUtil.dip2px(context, 12), thumbPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
				canvas.drawText(statisticsBean.min > 0 ? "" + statisticsBean.min : "--",
						centerX - buoysWidth / 2 + ScreenUtil.dip2px(context, 105.3f), ScreenUtil.dip2px(context, 30),
						thumbPaint);

				//Average value
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
				canvas.drawText(context.getString(R.string.app_week_avg_blood_fat),
						centerX - buoysWidth / 2 + ScreenUtil.dip2px(context, 158.3f), ScreenUtil.dip2px(context, 12),
						thumbPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
				// The average's width at the large text size is measured first, so the smaller
				// unit label can be placed right after it.
				float num1 = thumbPaint.measureText("" + avg);
				canvas.drawText("" + avg,
						centerX - buoysWidth / 2 + ScreenUtil.dip2px(context, 158.3f), ScreenUtil.dip2px(context, 30),
						thumbPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));

				canvas.drawText(unit
								+ "",
						centerX - buoysWidth / 2 + num1 + ScreenUtil.dip2px(context, 161.3f), ScreenUtil.dip2px(context, 30),
						thumbPaint);
			}
		} else {
			String empty = context.getResources().getString(R.string.app_blood_fat_empty);
			// The empty-state text is centered horizontally and placed near the vertical middle of
			// the plot area.
			float w = width / 2 - emptyPaint.measureText(empty) / 2;
			float h = topHeight + buoysHeigh
					+ (height - topHeight - buoysHeigh - bottomHeight) / 2
					+ ScreenUtil.dip2px(context, 7);
			canvas.drawText(empty, w, h, emptyPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On press, the touched slot is selected without a redraw; the buoy appears only if
		// checkMove later finds the touch still held.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchFlag = true;
			float x = event.getX();
			// x is clamped to the plot so the slot index is never negative; for example x 200 with
			// leftWidth 90 and a 33 px slot gives index 3.
			if (x < leftWidth) {
				x = leftWidth;
			} else if (x > width) {
				x = width;
			}
			int buoysIndexNew = (int) ((x - leftWidth) / (itemWidth + itemPadding * 2));
			if ((dataList != null) && (dataList.size() > 0)
					&& (buoysIndexNew != buoysIndex) && (buoysIndexNew < dataList.size())) {
				BloodFatContinuousMonitoringStatisticsBean statisticsBean = dataList.get(buoysIndexNew);
				// A day whose average is below min cannot be selected, which matches onDraw
				// skipping it.
				if ((null != statisticsBean) && (statisticsBean.avg >= min)) {
					this.buoysIndex = buoysIndexNew;
					// Starts the 501 ms wait that separates a long press, which enters drag mode,
					// from a quick swipe.
					postDelayed(runnable, 501);
				}
			}
			return super.onTouchEvent(event);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float x = event.getX();
			if (x < leftWidth) {
				x = leftWidth;
			} else if (x > width) {
				x = width;
			}
			int buoysIndexNew = (int) ((x - leftWidth) / (itemWidth + itemPadding * 2));
			// Within the same slot, drag mode consumes the move and stops the parent from
			// intercepting it; otherwise the event passes through.
			if (buoysIndexNew == buoysIndex) {
				if (flag == true) {
					getParent().requestDisallowInterceptTouchEvent(true);
					return true;
				} else {
					return super.onTouchEvent(event);
				}
			} else {
				// In drag mode, moving to another valid slot moves the buoy and the parent is kept
				// from taking the gesture.
				if (flag == true) {
					getParent().requestDisallowInterceptTouchEvent(true);
					if ((dataList != null)
							&& (dataList.size() > 0)
							&& (buoysIndexNew != buoysIndex)
							&& (buoysIndexNew < dataList.size())) {
						BloodFatContinuousMonitoringStatisticsBean beanOld = dataList.get(buoysIndexNew);
						if (null != beanOld && beanOld.avg >= min) {
							this.buoysIndex = buoysIndexNew;
							invalidate();
						}
					}
					return true;
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
					// Moving before drag mode started counts as a scroll: the parent may intercept
					// again and, since flag is false, touchFlag becomes false so dismissBuoys
					// hides the buoy.
					touchFlag = flag;
					dismissBuoys();
					return super.onTouchEvent(event);
				}
			}
		} else {
			// Any other action, such as up or cancel, ends drag mode, clears the touch state and
			// hides the buoy.
			getParent().requestDisallowInterceptTouchEvent(false);
			flag = false;
			touchFlag = false;
			dismissBuoys();
			return super.onTouchEvent(event);
		}
	}

	private Point getPoint(int index, float value) {
		Point point = new Point();
		// The x position is the center of the slot: the left margin, half an item plus one
		// padding, then one full slot width per index.
		point.x = (int) (leftWidth + (itemWidth / 2 + itemPadding) + (itemWidth + itemPadding * 2) * index);
		// Values are clamped to the min-max range, so out-of-range readings stay on the top or
		// bottom guide line.
		if (value > max) {
			value = max;
		}else if(value < min){
			value = min;
		}
		// With topHeight 15, buoysHeigh 102, max 15 and 28.2 px per unit, the value 6 gives 117 +
		// 9 * 28.2 = 370.8, which truncates to y 370.
		point.y = (int) (topHeight + buoysHeigh + (max - value)
				* itemHeight);
		return point;
	}

	private static class MyRunnable implements Runnable {
		/**
		 * The view is held weakly, so a pending post does not keep it reachable; if it has been
		 * collected, run does nothing.
		 */
		private final WeakReference<BloodFatContinuousMonitoringMonthView2> reference;

		MyRunnable(BloodFatContinuousMonitoringMonthView2 view) {
			this.reference = new WeakReference<>(view);
		}

		@Override
		public void run() {
			BloodFatContinuousMonitoringMonthView2 view = reference.get();
			if (view != null) {
				view.checkMove();
			}
		}
	}

}
