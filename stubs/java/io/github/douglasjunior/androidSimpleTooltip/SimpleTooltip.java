// Stand-in for io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip (android-simple-tooltip library, not
// served): a popup that shows its text in a coloured box with an arrow, on the gravity side of its anchor
// (TOP, BOTTOM, START/LEFT or END/RIGHT), over a transparent or dimmed overlay. A tap anywhere closes it;
// "animated" makes it float gently toward the anchor while shown.
package io.github.douglasjunior.androidSimpleTooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final Builder builder;
    private PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        // The anchor may not be laid out yet: wait for it.
        builder.anchorView.post(this::showNow);
    }

    private void showNow() {
        View anchor = builder.anchorView;
        if (anchor.getWindowToken() == null) return;
        Context context = builder.context;
        int gravity = Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection());
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        int arrowSize = Math.round(12 * context.getResources().getDisplayMetrics().density);

        TextView text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(Color.WHITE);
        int pad = Math.round(builder.padding);
        text.setPadding(pad, pad, pad, pad);
        GradientDrawable box = new GradientDrawable();
        box.setColor(builder.backgroundColor);
        box.setCornerRadius(arrowSize / 2f);
        text.setBackground(box);

        LinearLayout tip = new LinearLayout(context);
        tip.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        tip.setGravity(Gravity.CENTER);
        Arrow arrow = new Arrow(context, gravity, builder.arrowColor);
        boolean arrowFirst = gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT;
        if (arrowFirst) tip.addView(arrow, arrowSize, arrowSize);
        tip.addView(text);
        if (!arrowFirst) tip.addView(arrow, arrowSize, arrowSize);

        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        View root = anchor.getRootView();
        tip.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
        int w = tip.getMeasuredWidth(), h = tip.getMeasuredHeight();
        int x, y;
        if (vertical) {
            x = at[0] + (anchor.getWidth() - w) / 2;
            y = gravity == Gravity.TOP ? at[1] - h : at[1] + anchor.getHeight();
        } else {
            x = gravity == Gravity.LEFT ? at[0] - w : at[0] + anchor.getWidth();
            y = at[1] + (anchor.getHeight() - h) / 2;
        }
        x = Math.max(0, Math.min(x, root.getWidth() - w));

        FrameLayout overlay = new FrameLayout(context);
        overlay.setBackgroundColor(builder.transparentOverlay ? Color.TRANSPARENT : 0x99000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        overlay.addView(tip, params);
        overlay.setOnClickListener(v -> dismiss());

        popup = new PopupWindow(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setClippingEnabled(false);
        popup.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);

        if (builder.animated) {
            float distance = arrowSize / 2f * (gravity == Gravity.TOP || gravity == Gravity.LEFT ? 1 : -1);
            ObjectAnimator floating = ObjectAnimator.ofFloat(tip, vertical ? "translationY" : "translationX", 0, distance);
            floating.setDuration(800);
            floating.setRepeatCount(ValueAnimator.INFINITE);
            floating.setRepeatMode(ValueAnimator.REVERSE);
            floating.start();
            popup.setOnDismissListener(floating::cancel);
        }
    }

    private void dismiss() {
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    /** The triangle pointing from the box to the anchor. */
    private static class Arrow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int gravity;

        Arrow(Context context, int gravity, int color) {
            super(context);
            this.gravity = gravity;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            Path path = new Path();
            switch (gravity) {
                case Gravity.TOP: path.moveTo(0, 0); path.lineTo(w, 0); path.lineTo(w / 2, h); break;
                case Gravity.BOTTOM: path.moveTo(0, h); path.lineTo(w, h); path.lineTo(w / 2, 0); break;
                case Gravity.LEFT: path.moveTo(0, 0); path.lineTo(0, h); path.lineTo(w, h / 2); break;
                default: path.moveTo(w, 0); path.lineTo(w, h); path.lineTo(0, h / 2); break;
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private boolean transparentOverlay = true;
        private int backgroundColor = Color.DKGRAY;
        private int arrowColor = Color.DKGRAY;
        private float padding;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder padding(float padding) {
            this.padding = padding;
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) throw new IllegalArgumentException("anchorView is required");
            return new SimpleTooltip(this);
        }
    }
}
