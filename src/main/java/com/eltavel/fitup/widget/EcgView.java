/*
 * Runs a frame loop on a main-thread Handler every 40 ms; each frame calls step and redraws the
 * trace over an ECG grid. In live mode, addAdc queues samples in pending; each frame moves up to
 * samplesPerFrame of them into shown, trims shown to what fits the width, rescales to the visible
 * peak, and draws it right-aligned so new samples enter at the right. In playback mode, each frame
 * advances progress through record by samplesPerFrame and draws the window of samples that ends at
 * progress. start, pause, resume and stopDrawEcg control the loop, and detaching from the window
 * stops it.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The moving ECG trace. While measuring, the samples the watch sends (addAdc) are drawn as they
 * come, scrolling from right to left; for a saved record (setAdc) the record is played back from
 * a progress on, reporting the progress as it goes.
 */
public class EcgView extends View {
    /**
     * 40 ms is 25 frames per second, so 10 samples per frame draw 250 samples a second and 20 draw
     * 500.
     */
    private static final long FRAME_MS = 40;
    private final Paint gridSmall = new Paint();
    private final Paint gridLarge = new Paint();
    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * pending is the only list used under a lock: addAdc and step both take it, so samples can be
     * added while a frame drains them.
     */
    private final List<Integer> pending = new ArrayList<>();
    private final List<Integer> shown = new ArrayList<>();
    private List<Integer> record;
    private int progress;
    /**
     * Guards against posting frame twice; a second post would run two loops and draw at double
     * speed.
     */
    private boolean running;
    private boolean paused;
    /**
     * Set by setAdc. Once true, step and onDraw take the record branch, and queued live samples
     * are no longer drawn.
     */
    private boolean playback;
    /**
     * Samples taken per frame: 512 Hz watches (true) or 250 Hz ones.
     */
    private int samplesPerFrame = 10;
    private float amplitude = 1000;
    private DrawProgressListener listener;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (!paused) {
                step();
            }
            // The loop reposts itself even while paused or at the end of a record; only clearing
            // running ends it.
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public EcgView(Context context) {
        this(context, null);
    }

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSmall.setColor(Color.parseColor("#33FF6B6B"));
        gridLarge.setColor(Color.parseColor("#66FF6B6B"));
        tracePaint.setColor(Color.parseColor("#FF3D3D"));
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setStrokeWidth(ScreenUtil.dip2px(context, 1.2f));
    }

    public void setListener(DrawProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Samples the watch just sent (while measuring).
     */
    public void addAdc(List<Integer> samples) {
        if (samples == null) {
            return;
        }
        synchronized (pending) {
            pending.addAll(samples);
        }
    }

    /**
     * A saved record to play back.
     */
    public void setAdc(List<Integer> samples) {
        record = samples == null ? new ArrayList<>() : samples;
        playback = true;
        int top = 0;
        for (Integer value : record) {
            if (value != null) {
                top = Math.max(top, Math.abs(value));
            }
        }
        // Scales to 1.2 times the record's largest absolute value, leaving a margin above the
        // peak. An empty or all-zero record uses 1000.
        amplitude = top > 0 ? top * 1.2f : 1000;
        // A progress left over from a longer record is reset to the start.
        if (progress >= record.size()) {
            progress = 0;
        }
        invalidate();
    }

    /**
     * The sample the playback is at.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, progress);
        invalidate();
    }

    /**
     * Starts drawing from the beginning; fastRate: the watch samples at 512 Hz (else 250 Hz).
     */
    public void startDrawEcg(boolean fastRate) {
        // Resets the live state; samples queued before this call are dropped.
        samplesPerFrame = fastRate ? 20 : 10;
        progress = 0;
        synchronized (pending) {
            pending.clear();
        }
        shown.clear();
        start();
    }

    /**
     * Starts the playback from the progress set.
     */
    public void startDrawEcg2() {
        start();
    }

    private void start() {
        paused = false;
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (!running) {
            start();
        }
    }

    public void stopDrawEcg() {
        running = false;
        paused = false;
        handler.removeCallbacks(frame);
    }

    private int visibleSamples() {
        float step = ScreenUtil.dip2px(getContext(), 0.5f);
        // Counts how many samples fit the width at 0.5 dp each, with a minimum of 1 so a
        // zero-width view still keeps the newest sample.
        return Math.max(1, (int) (getWidth() / step));
    }

    private void step() {
        if (playback && record != null) {
            // At the last sample, progress stops moving and the listener stops being called, while
            // frames continue to run.
            if (progress < record.size() - 1) {
                // Example: a record of 1000 samples, progress 995 and 10 per frame give min(999,
                // 1005) = 999.
                progress = Math.min(record.size() - 1, progress + samplesPerFrame);
                if (listener != null) {
                    listener.onDrawProgress(progress);
                }
                invalidate();
            }
            return;
        }
        synchronized (pending) {
            int take = Math.min(pending.size(), samplesPerFrame);
            if (take == 0) {
                return;
            }
            shown.addAll(pending.subList(0, take));
            pending.subList(0, take).clear();
        }
        int keep = visibleSamples();
        if (shown.size() > keep) {
            // Drops the oldest samples, so shown never holds more than fits the width.
            shown.subList(0, shown.size() - keep).clear();
        }
        int top = 0;
        for (Integer value : shown) {
            top = Math.max(top, Math.abs(value));
        }
        // The live amplitude follows the peak of the visible samples, so the trace rescales as
        // large beats scroll in and out.
        amplitude = top > 0 ? top * 1.2f : 1000;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Handler from running frames for a view that is no longer attached.
        stopDrawEcg();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = ScreenUtil.dip2px(getContext(), 5);
        EcgWave.drawGrid(canvas, getWidth(), getHeight(), cell, gridSmall, gridLarge);
        float step = ScreenUtil.dip2px(getContext(), 0.5f);
        int count = visibleSamples();
        if (playback && record != null) {
            // The window ends at progress. from is progress - count, floored at 0, and progress -
            // from + 1 samples are drawn, so the window is shorter early in a record.
            int from = Math.max(0, progress - count);
            EcgWave.drawTrace(canvas, record, from, progress - from + 1, 0, step, getHeight(), amplitude, tracePaint);
        } else {
            // Starting at width - size * step right-aligns the trace; once shown is full, it
            // starts near x = 0.
            EcgWave.drawTrace(canvas, shown, 0, shown.size(), getWidth() - shown.size() * step, step, getHeight(), amplitude, tracePaint);
        }
    }

    /**
     * The sample the playback has reached.
     */
    public interface DrawProgressListener {
        void onDrawProgress(int progress);
    }
}
