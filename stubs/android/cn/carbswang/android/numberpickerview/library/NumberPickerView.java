// Stand-in for NumberPickerView (not served by Maven Central): shows the picked entry; a vertical drag of one line steps the value and tells the listener.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * This stub extends TextView, shows only the picked entry as text and steps one value per line
 * height of vertical drag; the library's NumberPickerView extends View and draws several rows of
 * the wheel itself, with animated scrolling.
 */
public class NumberPickerView extends TextView {

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] displayedValues;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private float lastY;
    private OnValueChangeListenerInScrolling onValueChangeListenerInScrolling;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        showValue();
    }

    public void setContentTextTypeface(Typeface typeface) {
        setTypeface(typeface);
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        showValue();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        showValue();
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        onValueChangeListenerInScrolling = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int lineHeight = Math.max(1, getLineHeight());
                int steps = (int) ((lastY - event.getY()) / lineHeight);
                if (steps != 0) {
                    lastY -= steps * lineHeight;
                    scrollValue(steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Dragging up shows the next entries, wrapping around like a wheel. */
    private void scrollValue(int steps) {
        int count = maxValue - minValue + 1;
        int oldVal = value;
        int newVal = minValue + Math.floorMod(value - minValue + steps, count);
        if (newVal == oldVal) {
            return;
        }
        value = newVal;
        showValue();
        if (onValueChangeListenerInScrolling != null) {
            onValueChangeListenerInScrolling.onValueChangeInScrolling(this, oldVal, newVal);
        }
    }

    private void showValue() {
        int index = value - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            setText(displayedValues[index]);
        } else {
            setText(String.valueOf(value));
        }
    }
}
