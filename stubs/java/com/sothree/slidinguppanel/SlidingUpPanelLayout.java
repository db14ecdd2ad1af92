// Stand-in for com.sothree.slidinguppanel.SlidingUpPanelLayout (sliding-up-panel library; the served build is
// pre-AndroidX). It holds two children: the main content (first) and the panel (second), laid at the bottom.
// The panel state sets the panel's height: COLLAPSED shows its android:minHeight, ANCHORED the anchor point's
// share of the layout (1 unless set), HIDDEN nothing. A tap on the collapsed panel anchors it; while it is
// anchored the content is faded and a tap there goes to the fade click listener.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { ANCHORED, COLLAPSED, HIDDEN }

    private static final int FADE_COLOR = 0x99000000;

    private PanelState panelState = PanelState.COLLAPSED;
    private float anchorPoint = 1f;
    private View.OnClickListener fadeOnClickListener;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == panelState) return;
        panelState = state;
        requestLayout();
        invalidate();
    }

    /** The share (0 to 1) of the layout's height the anchored panel takes. */
    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
            requestLayout();
        }
    }

    public void setFadeOnClickListener(View.OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int panelHeight(int height) {
        View panel = panel();
        if (panel == null) return 0;
        switch (panelState) {
            case ANCHORED:
                return Math.round(height * anchorPoint);
            case COLLAPSED:
                return Math.min(panel.getMinimumHeight(), height);
            default:
                return 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() > 0)
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        View panel = panel();
        if (panel != null)
            panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(panelHeight(height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        if (getChildCount() > 0) getChildAt(0).layout(0, 0, width, height);
        View panel = panel();
        if (panel != null) {
            int top = height - panelHeight(height);
            panel.layout(0, top, width, height);
            panel.setVisibility(panelState == PanelState.HIDDEN ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        View panel = panel();
        if (child == getChildAt(0) && panel != null && panelState == PanelState.ANCHORED)
            canvas.drawColor(FADE_COLOR);
        return more;
    }

    private boolean onPanel(MotionEvent ev) {
        View panel = panel();
        return panel != null && ev.getY() >= panel.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps on the collapsed panel and on the faded content are this layout's, not the children's.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ((panelState == PanelState.COLLAPSED && onPanel(ev))
                || (panelState == PanelState.ANCHORED && !onPanel(ev)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (panelState == PanelState.COLLAPSED && onPanel(ev)) {
                setPanelState(PanelState.ANCHORED);
            } else if (panelState == PanelState.ANCHORED && !onPanel(ev) && fadeOnClickListener != null) {
                fadeOnClickListener.onClick(this);
            }
            return true;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && panelState != PanelState.HIDDEN;
    }
}
