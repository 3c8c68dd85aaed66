/*
 * Stand-in for the CrystalRangeSeekbar library, which no registry here serves: a small range
 * seekbar with the members that FullScreenVideoRVAdapter calls. It draws its bar and two thumbs; a
 * drag moves the nearer thumb within the bounds and tells the listener.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0, maxValue = 100, minStartValue, maxStartValue, selectedMin, selectedMax;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    /**
     * Reads no attribute from attrs, unlike the library's widget, which takes values such as its
     * min and max and its colours from XML. Here the bounds stay 0 and 100 until setMinValue and
     * setMaxValue are called.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /** Selects the start values set before it. */
    public void apply() {
        selectedMin = minStartValue;
        selectedMax = maxStartValue;
        invalidate();
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    /** The thumbs' radius; the bar is inset by it at both ends. */
    private float radius() {
        return getHeight() / 4f;
    }

    private float toX(float value) {
        return radius() + (getWidth() - 2 * radius()) * (value - minValue) / (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawRect(radius(), y - 2, getWidth() - radius(), y + 2, paint);
        paint.setColor(Color.CYAN);
        canvas.drawRect(toX(selectedMin), y - 2, toX(selectedMax), y + 2, paint);
        canvas.drawCircle(toX(selectedMin), y, radius(), paint);
        canvas.drawCircle(toX(selectedMax), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fraction = (event.getX() - radius()) / (getWidth() - 2 * radius());
        float value = minValue + (maxValue - minValue) * Math.max(0, Math.min(1, fraction));
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            draggingMin = value < selectedMin || Math.abs(value - selectedMin) < Math.abs(value - selectedMax);
        if (draggingMin)
            selectedMin = Math.min(value, selectedMax);
        else
            selectedMax = Math.max(value, selectedMin);
        invalidate();
        listener.valueChanged(selectedMin, selectedMax);
        return true;
    }
}
