// Stands in for the StateProgressBar view of the kofigyan "StateProgressBar" library (not served by any registry).
// Draws numbered state circles joined by a line, states up to the current one highlighted, descriptions below.
package com.kofigyan.stateprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class StateProgressBar extends View {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int FOREGROUND = Color.parseColor("#4CAF50");
    private static final int BACKGROUND = Color.parseColor("#E0E0E0");

    private String[] descriptions = new String[0];
    private int currentState = 1;
    private float shownState = 1;
    private boolean animate;
    private long animationDuration;
    private long animationStartDelay;
    private ValueAnimator animator;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    /**
     * Only View reads the layout attributes here, so this stub ignores the library's own spb_
     * attributes, such as the current state number, the maximum state number and the state
     * colours, which the library applies.
     */
    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        circlePaint.setStrokeWidth(4 * density);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(12 * density);
        descriptionPaint.setTextAlign(Paint.Align.CENTER);
        descriptionPaint.setTextSize(11 * density);
        descriptionPaint.setColor(Color.DKGRAY);
    }

    public int getCurrentStateNumber() {
        return currentState;
    }

    public void setCurrentStateNumber(StateNumber stateNumber) {
        int from = currentState;
        currentState = stateNumber.getValue();
        if (animator != null) animator.cancel();
        if (animate && from != currentState) {
            animator = ValueAnimator.ofFloat(from, currentState);
            animator.setDuration(animationDuration);
            animator.setStartDelay(animationStartDelay);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    shownState = (Float) a.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            shownState = currentState;
            invalidate();
        }
    }

    public void setStateDescriptionData(String[] stateDescriptionData) {
        descriptions = stateDescriptionData;
        invalidate();
    }

    public void setStateDescriptionTypeface(String pathToFont) {
        descriptionPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), pathToFont));
        invalidate();
    }

    public void setStateNumberTypeface(String pathToFont) {
        numberPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), pathToFont));
        invalidate();
    }

    public void enableAnimationToCurrentState(boolean animateToCurrentState) {
        animate = animateToCurrentState;
    }

    public void setAnimationDuration(int animDuration) {
        animationDuration = animDuration;
    }

    public void setAnimationStartDelay(int animStartDelay) {
        animationStartDelay = animStartDelay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub takes the number of circles from the description count or the current state,
        // whichever is larger, and uses two fixed colours, while the library draws as many states
        // as its maximum state number setting gives.
        int count = Math.max(descriptions.length, currentState);
        if (count == 0) return;
        float cell = (float) getWidth() / count;
        float radius = Math.min(12 * density, cell / 3);
        float cy = radius + 6 * density;
        for (int i = 1; i < count; i++) {
            float x1 = cell * (i - 0.5f), x2 = cell * (i + 0.5f);
            circlePaint.setColor(BACKGROUND);
            canvas.drawLine(x1, cy, x2, cy, circlePaint);
            float filled = Math.max(0, Math.min(1, shownState - i));
            circlePaint.setColor(FOREGROUND);
            if (filled > 0) canvas.drawLine(x1, cy, x1 + (x2 - x1) * filled, cy, circlePaint);
        }
        for (int i = 1; i <= count; i++) {
            float cx = cell * (i - 0.5f);
            boolean reached = i <= shownState;
            circlePaint.setColor(reached ? FOREGROUND : BACKGROUND);
            canvas.drawCircle(cx, cy, i == currentState ? radius * 1.2f : radius, circlePaint);
            numberPaint.setColor(reached ? Color.WHITE : Color.DKGRAY);
            numberPaint.setFakeBoldText(i == currentState);
            canvas.drawText(String.valueOf(i), cx, cy - (numberPaint.ascent() + numberPaint.descent()) / 2, numberPaint);
            if (i <= descriptions.length && descriptions[i - 1] != null) {
                descriptionPaint.setFakeBoldText(i == currentState);
                canvas.drawText(descriptions[i - 1], cx, cy + radius * 1.2f + 6 * density - descriptionPaint.ascent(), descriptionPaint);
            }
        }
    }
}
