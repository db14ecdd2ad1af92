// Stand-in for com.crowdfire.cfalertdialog.CFAlertDialog (CFAlertDialog library, not served): an alert dialog
// built from framework views. It shows the header view, title, message, single-choice items, footer view and
// buttons it is given, and each button or item calls its listener with the dialog and its index.
package com.crowdfire.cfalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CFAlertDialog extends Dialog {

    public enum CFAlertStyle { ALERT }

    public enum CFAlertActionStyle { DEFAULT, POSITIVE, NEGATIVE }

    public enum CFAlertActionAlignment { END, JUSTIFIED }

    private CFAlertDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int pad = dp(context, 16);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);

        add(body, builder.headerView);
        if (builder.title != null) {
            TextView title = text(context, builder.title, builder.textGravity);
            title.setTextSize(20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            body.addView(title);
        }
        if (builder.message != null)
            body.addView(text(context, builder.message, builder.textGravity));
        if (builder.items != null) {
            RadioGroup group = new RadioGroup(context);
            for (int i = 0; i < builder.items.length; i++) {
                RadioButton item = new RadioButton(context);
                item.setId(View.generateViewId());
                item.setText(builder.items[i]);
                group.addView(item);
                if (i == builder.checkedItem) group.check(item.getId());
                final int which = i;
                item.setOnClickListener(v -> {
                    if (builder.itemsListener != null) builder.itemsListener.onClick(this, which);
                });
            }
            body.addView(group);
        }
        add(body, builder.footerView);

        for (int i = 0; i < builder.buttons.size(); i++) {
            ButtonSpec spec = builder.buttons.get(i);
            Button button = new Button(context);
            button.setText(spec.text);
            button.setAllCaps(false);
            button.setTextColor(spec.textColor != -1 ? spec.textColor
                    : spec.style == CFAlertActionStyle.DEFAULT ? Color.DKGRAY : Color.WHITE);
            int background = spec.backgroundColor != -1 ? spec.backgroundColor
                    : spec.style == CFAlertActionStyle.POSITIVE ? 0xFF2E7D32
                    : spec.style == CFAlertActionStyle.NEGATIVE ? 0xFFC62828 : 0xFFE0E0E0;
            button.setBackground(states(context, background));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    spec.alignment == CFAlertActionAlignment.JUSTIFIED ? ViewGroup.LayoutParams.MATCH_PARENT
                            : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END;
            params.topMargin = dp(context, 8);
            final int which = i;
            button.setOnClickListener(v -> {
                if (spec.listener != null) spec.listener.onClick(this, which);
            });
            body.addView(button, params);
        }

        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        setContentView(scroll);
    }

    private static void add(LinearLayout body, View view) {
        if (view == null) return;
        // A header or footer made once and shown again still sits in the previous dialog.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        body.addView(view);
    }

    private static TextView text(Context context, CharSequence text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(gravity);
        view.setPadding(0, dp(context, 4), 0, dp(context, 4));
        return view;
    }

    /** The colour, and a darker one while pressed. */
    private static StateListDrawable states(Context context, int color) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(context, Color.rgb(
                Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4)));
        states.addState(new int[]{}, shape(context, color));
        return states;
    }

    private static GradientDrawable shape(Context context, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(context, 6));
        return shape;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static class ButtonSpec {
        final String text;
        final int textColor, backgroundColor;
        final CFAlertActionStyle style;
        final CFAlertActionAlignment alignment;
        final DialogInterface.OnClickListener listener;

        ButtonSpec(String text, int textColor, int backgroundColor, CFAlertActionStyle style,
                   CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.style = style;
            this.alignment = alignment;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, message;
        private int textGravity = Gravity.START;
        private View headerView, footerView;
        private String[] items;
        private int checkedItem;
        private DialogInterface.OnClickListener itemsListener;
        private final List<ButtonSpec> buttons = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /** ALERT, a centred dialog, is the one style. */
        public Builder setDialogStyle(CFAlertStyle style) {
            return this;
        }

        public Builder setTextGravity(int gravity) {
            textGravity = gravity;
            return this;
        }

        public Builder setHeaderView(View view) {
            headerView = view;
            return this;
        }

        public Builder setFooterView(View view) {
            footerView = view;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setSingleChoiceItems(String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            itemsListener = listener;
            return this;
        }

        /** A text or background colour of -1 takes the colour of the action style. */
        public Builder addButton(String text, int textColor, int backgroundColor, CFAlertActionStyle style,
                                 CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            buttons.add(new ButtonSpec(text, textColor, backgroundColor, style, alignment, listener));
            return this;
        }

        public CFAlertDialog create() {
            return new CFAlertDialog(this);
        }

        public CFAlertDialog show() {
            CFAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
