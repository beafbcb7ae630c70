/*
 * Draws a one-week pressure chart with up to seven day columns. Each column shows its individual
 * readings as dots and an average dot, and a line joins the averages of the days that have data.
 * setData supplies the readings, start date, header average and value range. Both onMeasure and
 * setData derive the pixel height per unit, and onDraw turns values into positions through
 * getPoint. A long press shows a box with the chosen day's max, min and average: onTouchEvent
 * posts a delayed MyRunnable that calls checkMove, and the box then follows the finger until
 * release.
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
import com.eltavel.fitup.health.model.AvgPressureBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PressureWeekView2 extends View {
	private String tag = "PressureWeekView2";
	private int textColor;
	private int lineColor;
	private int valueColor;
	private int avgColor;
	private int pointColor;
	private int emptyColor;
	private int thumbColor;
	private int thumbBgColor;

	private Paint emptyPaint;
	private Paint thumbPaint;
	private Paint thumbBgPaint;
	private Paint textPaint;
	private Paint linePaint;
	private Paint valuePaint;
	private Paint avgPaint;
	private Paint pointPaint;
	private float radius;

	/**
	 * Per-day entries in column order; only the first seven are drawn, and a null or empty list
	 * shows the empty-state text instead.
	 */
	private List<AvgPressureBean> arbs;
	private float width;
	private float height;
	private float leftWidth;
	private float topHeight;
	private float bottomHeight;

	/**
	 * Width of each dot and column in pixels; its half is the dot radius.
	 */
	private float itemWidth;
	/**
	 * Pixels per unit of value. It is recomputed whenever height or the range changes, so values
	 * map linearly between the top and bottom grid lines.
	 */
	private float itemHeight;
	/**
	 * Horizontal gap on each side of a column, so the column pitch is itemWidth plus twice this
	 * value.
	 */
	private float itemPadding;

	/**
	 * Default first date for the x-axis labels until setData passes a non-null one.
	 */
	private String beginDate = "2017-08-01";
	private final Context context;
	/**
	 * Column whose detail box is shown, or -1 for none.
	 */
	private int buoysIndex = -1;
	private float buoysHeigh;
	private float buoysWidth;
	/**
	 * True while a finger is down after ACTION_DOWN; checkMove reads it to tell whether the press
	 * was held.
	 */
	private boolean touchFlag;
	/**
	 * Set once a press has been held past the delay; while true, moves drag the box and the parent
	 * may not intercept.
	 */
	private boolean flag;

	private int avgRate = 0;

	/**
	 * Value range of the vertical axis: max sits on the top grid line and min on the bottom one.
	 */
	private int max = 300;
	private int min = 0;
	private MyRunnable runnable;

	public PressureWeekView2(Context context) {
		this(context, null);
	}

	public PressureWeekView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PressureWeekView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// init reads the context parameter directly, so assigning the field afterwards is enough
		// for onDraw and the touch code.
		init(context, attrs);
		this.context = context;
	}

	/**
	 * Each colour setter updates both the stored colour and its paint, then redraws.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		textPaint.setColor(textColor);
		invalidate();
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
		linePaint.setColor(lineColor);
		invalidate();
	}

	public void setValueColor(int valueColor) {
		this.valueColor = valueColor;
		valuePaint.setColor(valueColor);
		invalidate();
	}

	public void setAvgColor(int avgColor) {
		this.avgColor = avgColor;
		avgPaint.setColor(avgColor);
		invalidate();
	}

	public void setPointColor(int pointColor) {
		this.pointColor = pointColor;
		pointPaint.setColor(pointColor);
		invalidate();
	}

	public void setEmptyColor(int emptyColor) {
		this.emptyColor = emptyColor;
		emptyPaint.setColor(emptyColor);
		invalidate();
	}

	public void setThumbColor(int thumbColor) {
		this.thumbColor = thumbColor;
		thumbPaint.setColor(thumbColor);
		invalidate();
	}

	public void setThumbBgColor(int thumbBgColor) {
		this.thumbBgColor = thumbBgColor;
		thumbBgPaint.setColor(thumbBgColor);
		invalidate();
	}

	/**
	 * 设置数据
	 *
	 * @param arbs
	 * @param beginDate
	 * @param avgRate
	 */
	public void setData(List<AvgPressureBean> arbs, String beginDate, int avgRate, int max, int min) {
		// The list is kept by reference, so later changes to it show on the next redraw.
		this.arbs = arbs;
		if (beginDate != null) {
			this.beginDate = beginDate;
		}
		this.avgRate = avgRate;
		this.max = max;
		this.min = min;
		// With equal max and min the range would divide by zero, so the whole plot height is used
		// as the unit height instead.
		if ((max - min) == 0) {
			itemHeight = (height - buoysHeigh - topHeight - bottomHeight);
		} else {
			// Example: a 123 px plot area with max 180 and min 60 gives 123 / 120, about 1.03 px
			// per unit. Before the first measure, height is still 0, and onMeasure recomputes this
			// value anyway.
			itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / (max - min);
		}
		// New data hides any open detail box, because its index may not match the new list.
		buoysIndex = -1;
		invalidate();
	}


	/**
	 * Hides the box only when no press is active, and clears touchFlag in every case so a pending
	 * checkMove no longer arms dragging.
	 */
	private void dismissBuoys() {
		if (!touchFlag) {
			if (buoysIndex != -1) {
				buoysIndex = -1;
				invalidate();
			}
		}
		touchFlag = false;
	}

	private void checkMove() {
		// Runs from the delayed runnable: if the finger is still down, the press counts as long,
		// dragging is armed, and the redraw shows the box already selected on ACTION_DOWN.
		if (touchFlag) {
			flag = true;
			invalidate();
		}
	}

	private void init(Context context, AttributeSet attrs) {
		// Colours are read by position from the GluWeekView attribute set, and each one falls back
		// to a resource colour.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GluWeekView);
		textColor = a.getColor(4, getResources().getColor(R.color.nor_cl_hrv_week_text));
		lineColor = a.getColor(2, getResources().getColor(R.color.nor_cl_hrv_week_line));
		valueColor = a.getColor(7, getResources().getColor(R.color.nor_cl_hrv_week_value));
		avgColor = a.getColor(0, getResources().getColor(R.color.nor_cl_hrv_week_avg));
		pointColor = a.getColor(3, getResources().getColor(R.color.nor_cl_hrv_week_point));
		emptyColor = a.getColor(1, getResources().getColor(R.color.nor_cl_hrv_week_empty));
		thumbColor = a.getColor(5, getResources().getColor(R.color.nor_cl_hrv_week_thumb));
		thumbBgColor = a.getColor(6, getResources().getColor(R.color.nor_cl_hrv_week_thumb_bg));
		a.recycle();

		topHeight = ScreenUtil.dip2px(context, 5f);
		leftWidth = ScreenUtil.dip2px(context, 30f);
		bottomHeight = ScreenUtil.dip2px(context, 20f);
		// Height of the strip at the top reserved for the detail box; every plot y value is offset
		// by it plus topHeight.
		buoysHeigh = ScreenUtil.dip2px(context, 34);
		TypedValue typedValue = new TypedValue();
		getResources().getValue(R.dimen.hr_week_buoys_width2, typedValue, true);
		buoysWidth = ScreenUtil.dip2px(context, typedValue.getFloat());
		itemWidth = ScreenUtil.dip2px(context, 7f);
		radius = itemWidth / 2;

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineColor);
		TypedValue tv = new TypedValue();
		getResources().getValue(R.dimen.height_driver, tv, true);
		linePaint.setStrokeWidth(ScreenUtil.dip2px(context, tv.getFloat()));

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
		thumbBgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1f));
		// One runnable is reused for every press, so repeated posts do not allocate.
		runnable = new MyRunnable(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension((int) width, (int) height);

		// Splits the width right of the labels into seven equal columns. Example: 330 px wide, 90
		// px labels, 21 px columns gives (330 - 90 - 147) / 14 ≈ 6.6 px padding on each side.
		itemPadding = (width - leftWidth - itemWidth * 7) / 14f;
		if ((max - min) == 0) {
			itemHeight = (height - buoysHeigh - topHeight - bottomHeight);
		} else {
			itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / (max - min);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The text size and typeface are reset on every draw because the average header below
		// changes them on the shared paint.
		textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));
		textPaint.setTypeface(null);
		canvas.drawText("" + FloatUtil.parser1Round(max), leftWidth - textPaint.measureText("" + FloatUtil.parser1Round(max)) - ScreenUtil.dip2px(context, 5), topHeight + buoysHeigh + ScreenUtil.dip2px(context, 4), textPaint);
		canvas.drawLine(leftWidth, topHeight + buoysHeigh, width, topHeight + buoysHeigh, linePaint);
		canvas.drawText("" + FloatUtil.parser1Round(min), leftWidth - textPaint.measureText("" + FloatUtil.parser1Round(min)) - ScreenUtil.dip2px(context, 5), height - bottomHeight + ScreenUtil.dip2px(context, 4), textPaint);
		canvas.drawLine(leftWidth, height - bottomHeight, width, height - bottomHeight, linePaint);

		// Midpoint grid line. Example: max 300 and min 0 put the label 150 at 150 units below the
		// top line.
		canvas.drawText("" + FloatUtil.parser1Round((max + min) / 2f), leftWidth - textPaint.measureText("" + FloatUtil.parser1Round((max + min) / 2f)) - ScreenUtil.dip2px(context, 5), topHeight + buoysHeigh + itemHeight * (max - (max + min) / 2f) + ScreenUtil.dip2px(context, 4), textPaint);
		canvas.drawLine(leftWidth, topHeight + buoysHeigh + itemHeight * (max - (max + min) / 2f), width, topHeight + buoysHeigh + itemHeight * (max - (max + min) / 2f), linePaint);

		for (int i = 0; i < 7; i++) {
			String data = DateUtil.getMonthDay(beginDate, i);
			// Each date label is centred under its column's centre, at leftWidth + itemPadding +
			// itemWidth / 2 + pitch × i.
			canvas.drawText(data, leftWidth + itemPadding + itemWidth / 2 + (itemWidth + itemPadding * 2) * i - textPaint.measureText(data) / 2, height - bottomHeight + ScreenUtil.dip2px(context, 18), textPaint);
		}
		if (arbs != null && arbs.size() > 0) {
			int size;
			if (arbs.size() <= 7) {
				size = arbs.size();
			} else {
				size = 7;
			}
			// The average header appears only when there is a positive average and no detail box,
			// since both use the top strip.
			if (avgRate > 0 && buoysIndex == -1) {
				textPaint.setTextSize(ScreenUtil.dip2px(context, 13.3f));
				textPaint.setTypeface(null);
				String hrv = " ";
				// Right-aligned text is laid out from the right edge leftwards, so each piece's
				// width is measured before the next one is placed.
				float hrvWidth = textPaint.measureText(hrv);
				canvas.drawText(hrv, width - hrvWidth, ScreenUtil.dip2px(context, 22), textPaint);

				textPaint.setTextSize(ScreenUtil.dip2px(context, 17.1f));
				String hrt = "" + FloatUtil.parser1Round(avgRate);
				float hrWidth = textPaint.measureText(hrt);
				canvas.drawText(hrt, width - hrvWidth - hrWidth - ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 22), textPaint);

				textPaint.setTextSize(ScreenUtil.dip2px(context, 13.3f));
				textPaint.setTypeface(null);
				String hrSt = context.getString(R.string.app_pressure_avg_tips);
				float hrSWidth = textPaint.measureText(hrSt);
				canvas.drawText(hrSt, width - hrvWidth - hrWidth - hrSWidth - ScreenUtil.dip2px(context, 8), ScreenUtil.dip2px(context, 22), textPaint);
			}
			for (int i = 0; i < size; i++) {
				AvgPressureBean arb = arbs.get(i);
				int mean = arb.getAvg();
				// A day counts as having data only when its average is positive and above min; its
				// readings are drawn as dots before the average line so the line sits on top of
				// them.
				if (mean > 0 && mean > min) {
					List<Integer> valueList = arb.getValueList();
					if (valueList != null) {
						for (Integer value : valueList) {
							Point point = getPoint(i, value);
							canvas.drawCircle(point.x, point.y, radius, valuePaint);
						}
					}
				}
			}
			Point old_point = null;
			// Days without data are skipped, and the line joins the nearest earlier day that had
			// data.
			for (int i = 0; i < size; i++) {
				AvgPressureBean arb = arbs.get(i);
				int mean = arb.getAvg();
				if (mean > 0 && mean > min) {
					Point point = getPoint(i, mean);
					if (old_point != null) {
						canvas.drawLine(point.x, point.y, old_point.x, old_point.y, avgPaint);
						// The previous point's circles are drawn again after the segment so the
						// line does not cover that dot.
						canvas.drawCircle(old_point.x, old_point.y, radius, avgPaint);
						canvas.drawCircle(old_point.x, old_point.y, ScreenUtil.dip2px(context, 2f), pointPaint);
					}
					canvas.drawCircle(point.x, point.y, radius, avgPaint);
					canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 2f), pointPaint);
					old_point = point;
				}
			}

			// The index is checked against the list size, because the list may have changed since
			// the touch.
			if (buoysIndex != -1 && buoysIndex < arbs.size()) {
				AvgPressureBean arb = arbs.get(buoysIndex);
				int mean = arb.getAvg();

				// The guide line is split into two parts, above and below the average dot, leaving
				// a gap of radius plus 1dp around it.
				canvas.drawCircle((int) (leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex), (int) (buoysHeigh + topHeight + (max - mean) * itemHeight), ScreenUtil.dip2px(context, 1), thumbBgPaint);
				canvas.drawLine(leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, buoysHeigh, leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, buoysHeigh + topHeight + (max - mean) * itemHeight - radius - ScreenUtil.dip2px(context, 1), thumbBgPaint);
				canvas.drawLine(leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, buoysHeigh + topHeight + (max - mean) * itemHeight + radius + ScreenUtil.dip2px(context, 1), leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, height - bottomHeight, thumbBgPaint);

				// Keep the buoy box inside the chart horizontally
				float cleft = (itemWidth + itemPadding * 2) * buoysIndex + (leftWidth + itemWidth / 2 + itemPadding);
				if (cleft < (leftWidth + buoysWidth / 2)) {
					cleft = (leftWidth + buoysWidth / 2);
				} else if (cleft > (width - buoysWidth / 2)) {
					cleft = width - buoysWidth / 2;
				}

				canvas.drawRoundRect(new RectF(cleft - buoysWidth / 2, 0, cleft + buoysWidth / 2.5f, buoysHeigh), ScreenUtil.dip2px(context, 6.7f), ScreenUtil.dip2px(context, 6.7f), thumbBgPaint);

				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
				canvas.drawText(context.getString(R.string.app_hrv_max), cleft - buoysWidth / 2 + ScreenUtil.dip2px(context, 10f), ScreenUtil.dip2px(context, 12), thumbPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));

				// This local max and the local min below hide the axis fields; they are the
				// selected day's own extremes, shown as "--" when not positive.
				int max = arb.getMax();
				String maxStr = max > 0 ? max + "" : "--";
				canvas.drawText(maxStr, cleft - buoysWidth / 2 + ScreenUtil.dip2px(context, 9), ScreenUtil.dip2px(context, 30), thumbPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));

				canvas.drawText(context.getString(R.string.app_hrv_min), cleft - buoysWidth / 2 + ScreenUtil.dip2px(context, 63), ScreenUtil.dip2px(context, 12), thumbPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));

				int min = arb.getMin();
				String minStr = min > 0 ? min + "" : "--";
				canvas.drawText(minStr, cleft - buoysWidth / 2 + ScreenUtil.dip2px(context, 62), ScreenUtil.dip2px(context, 30), thumbPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));

				canvas.drawText(context.getString(R.string.app_care_hrv_avg), cleft - buoysWidth / 2 + ScreenUtil.dip2px(context, 116), ScreenUtil.dip2px(context, 12), thumbPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));

				// The average's width is measured so the trailing text starts right after the
				// number.
				float hrWidth = thumbPaint.measureText(mean + "");
				canvas.drawText(mean + "", cleft - buoysWidth / 2 + ScreenUtil.dip2px(context, 115), ScreenUtil.dip2px(context, 30), thumbPaint);
				thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));

				canvas.drawText("", cleft - buoysWidth / 2 + hrWidth + ScreenUtil.dip2px(context, 118), ScreenUtil.dip2px(context, 30), thumbPaint);
			}

		} else {
			String emptyStr = context.getResources().getString(R.string.app_pressure_empty);
			float eWidth = emptyPaint.measureText(emptyStr);
			// Centres the empty-state text in the plot area, below the top strip and above the
			// date labels.
			canvas.drawText(emptyStr, width / 2 - eWidth / 2, topHeight + buoysHeigh + (height - topHeight - buoysHeigh - bottomHeight) / 2 + ScreenUtil.dip2px(context, 7), emptyPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchFlag = true;
			float x = event.getX();
			// x is clamped to the plot's horizontal range before it is turned into a column index
			// by dividing by the column pitch.
			if (x < leftWidth) {
				x = leftWidth;
			} else if (x > width) {
				x = width;
			}
			// Example: a touch 2.5 pitches right of leftWidth gives index 2. Touching the right
			// edge gives 7, which index < arbs.size() rejects unless the list has more than seven
			// entries.
			int index = (int) ((x - leftWidth) / (itemWidth + itemPadding * 2));
			if (arbs != null && arbs.size() > 0 && index != buoysIndex && index < arbs.size()) {
				AvgPressureBean arb = arbs.get(index);
				if (arb != null) {
					// Only days whose average is above min can be selected. The redraw waits until
					// the runnable confirms, 501 ms later, that the press was held.
					if (arb.getAvg() > min) {
						buoysIndex = index;
						postDelayed(runnable, 501);
					}
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float x = event.getX();
			if (x < leftWidth) {
				x = leftWidth;
			} else if (x > width) {
				x = width;
			}
			int index = (int) ((x - leftWidth) / (itemWidth + itemPadding * 2));
			if (index != buoysIndex) {
				// Once the press is long, the view keeps the gesture from the parent and moves the
				// box to each new column that has data.
				if (flag) {
					getParent().requestDisallowInterceptTouchEvent(true);
					if (arbs != null && arbs.size() > 0 && index != buoysIndex && index < arbs.size()) {
						AvgPressureBean arb = arbs.get(index);
						if (arb != null) {
							if (arb.getAvg() > min) {
								buoysIndex = index;
								invalidate();
							}
						}
					}
					return true;
				} else {
					// Moving to another column before the delay ends counts as a scroll: the
					// parent may take over and the pending selection is dropped.
					getParent().requestDisallowInterceptTouchEvent(false);
					touchFlag = flag;
					dismissBuoys();
					return super.onTouchEvent(event);
				}
			} else {
				// Moving within the same column keeps the gesture only if dragging is already
				// armed.
				if (flag) {
					getParent().requestDisallowInterceptTouchEvent(true);
					return true;
				} else {
					return super.onTouchEvent(event);
				}
			}
		} else {
			// Up, cancel and any other action end the press, then hide the box and let the parent
			// intercept again.
			getParent().requestDisallowInterceptTouchEvent(false);
			flag = false;
			touchFlag = false;
			dismissBuoys();
		}
		return super.onTouchEvent(event);
	}


	/**
	 * Returns the centre of column index at the given value, with the value held to the range min
	 * to max. Example: max 300, min 0 and value 350 give the y of the top grid line.
	 */
	private Point getPoint(int index, float mean) {
		Point point = new Point();
		point.x = (int) (leftWidth + (itemWidth / 2 + itemPadding) + (itemWidth + itemPadding * 2) * index);

		if (mean > max) {
			mean = max;
		} else if (mean < min) {
			mean = min;
		}
		point.y = (int) (topHeight + buoysHeigh + (max - mean) * itemHeight);
		return point;
	}

	private static class MyRunnable implements Runnable {
		/**
		 * The view is held only weakly, so a queued callback does not keep it reachable; if it has
		 * been collected, run does nothing.
		 */
		private final WeakReference<PressureWeekView2> reference;

		MyRunnable(PressureWeekView2 view) {
			this.reference = new WeakReference<>(view);
		}

		@Override
		public void run() {
			PressureWeekView2 view = reference.get();
			if (view != null) {
				view.checkMove();
			}
		}
	}
}
