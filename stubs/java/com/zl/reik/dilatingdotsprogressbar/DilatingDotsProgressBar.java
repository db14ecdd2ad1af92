// Stand-in for com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar (library not served): three dots that
// grow and shrink in turn while shown. showNow() shows it and starts the dots, hideNow() stops and hides it.
package com.zl.reik.dilatingdotsprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DilatingDotsProgressBar extends View {

    private static final int DOTS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, DOTS);
    private float phase;

    public DilatingDotsProgressBar(Context context) {
        this(context, null);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        paint.setColor(theme.getColor(0, Color.GRAY));
        theme.recycle();
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void showNow() {
        setVisibility(VISIBLE);
        if (!animator.isStarted()) animator.start();
    }

    public void hideNow() {
        animator.cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(48 * density), widthMeasureSpec),
                resolveSize(Math.round(16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) DOTS;
        float max = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < DOTS; i++) {
            // Each dot is largest when the phase passes it.
            float distance = Math.min(Math.abs(phase - i - 0.5f), DOTS - Math.abs(phase - i - 0.5f));
            float scale = Math.max(0.4f, 1f - distance / 1.5f);
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, max * scale, paint);
        }
    }
}
