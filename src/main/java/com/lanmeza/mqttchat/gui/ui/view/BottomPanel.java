package com.lanmeza.mqttchat.gui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container whose last child is a panel, shown while EXPANDED and hidden while COLLAPSED. Callers
 * request a layout after changing the state.
 */
public class BottomPanel extends LinearLayout {

    public enum PanelState { EXPANDED, COLLAPSED }

    public PanelState mSlideState = PanelState.COLLAPSED;

    public BottomPanel(Context context) {
        super(context);
    }

    public BottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PanelState getmSlideState() {
        return mSlideState;
    }

    public void setmSlideState(PanelState slideState) {
        mSlideState = slideState;
        showPanel();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        showPanel();
    }

    public final void showPanel() {
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setVisibility(mSlideState == PanelState.EXPANDED ? VISIBLE : GONE);
        }
    }
}
