/*
 * LinearLayout that inflates mqttchat_wav_player_layout and exposes its play/pause button, loading
 * spinner, error button, progress bar and duration text for wavPlayer to drive. The XML
 * constructors read layoutColor, playProgress and progressDrawable from styled attributes, while
 * the last constructor takes the color and drawable directly. onFinishInflate finds the children,
 * applies the drawable and color, and shows the play icon. The child fields stay null until it has
 * run.
 */
package com.lanmeza.mqttchat.plugins.records.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lanmeza.mqttchat.plugins.records.R;

public class wavPlayerView extends LinearLayout {

    public ImageView wavPlayerButton;
    public ProgressBar playProgressBar;
    public ImageView wavErrorButton;
    public ProgressBar wavProgressBar;
    public TextView wavPlayerDuration;

    /**
     * Remembers the last progress value; the attribute value read in initialize is stored but not
     * applied to the bar until setProgress is called.
     */
    public int mProgress=0;
    public int layoutColor;
    public Drawable progressDrawable;

    public wavPlayerView(Context context) {
        super(context);
        initialize(context, null);
    }

    public wavPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public wavPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }
    /**
     * Builds the view in code without attributes, so it calls onFinishInflate itself to look up
     * and style the children.
     */
    public wavPlayerView(Context context, int nlayoutColor, Drawable drawable) {
        super(context);
        layoutColor=nlayoutColor;
        progressDrawable=drawable;
        mProgress=0;
        LayoutInflater.from(context)
                .inflate(R.layout.mqttchat_wav_player_layout, this);
        onFinishInflate();
    }
    public final void initialize(Context context, AttributeSet attrs) {
            // Zero default style attribute and resource mean that only values from attrs and the
            // theme are used.
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.mqttchat_wavPlayerView,
                    0, 0);

            try {
                layoutColor = a.getColor(R.styleable.mqttchat_wavPlayerView_layoutColor,0);
                mProgress=a.getInt(R.styleable.mqttchat_wavPlayerView_playProgress,0);
                progressDrawable=a.getDrawable(R.styleable.mqttchat_wavPlayerView_progressDrawable);
            } finally {
                a.recycle();
            }
        // Attaches the layout's children to this view, which is why the findViewById calls in
        // onFinishInflate search this view.
        LayoutInflater.from(context)
                .inflate(R.layout.mqttchat_wav_player_layout, this);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        wavPlayerButton=(ImageView) findViewById(R.id.wavPlayerBtn);
        setWavPlayerDuration((TextView)findViewById(R.id.wavDuration));
        playProgressBar=(ProgressBar)findViewById(R.id.progressBar);

        wavErrorButton=(ImageView) findViewById(R.id.errorPlayerBtn);

        wavProgressBar=(ProgressBar)findViewById(R.id.mProgressBar);
        wavProgressBar.setProgressDrawable(progressDrawable);
        // Must run after the lookups, since setLayoutColor uses playProgressBar and
        // wavPlayerDuration.
        setLayoutColor(layoutColor);
        showButtonPlay();
    }

    public void setLayoutColor(int color) {
        this.layoutColor = color;
        // MULTIPLY tints the spinner's indeterminate drawable with layoutColor.
        playProgressBar.getIndeterminateDrawable().setColorFilter(getLayoutColor(), android.graphics.PorterDuff.Mode.MULTIPLY);
        wavPlayerDuration.setTextColor( getLayoutColor() );
        invalidate();
    }

    /**
     * wavPlayer passes whole percentages from 0 to 100 here.
     */
    public void setProgress(int mProgress) {
   this.mProgress=mProgress;
   wavProgressBar.setProgress(mProgress);
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        this.progressDrawable = progressDrawable;
        wavProgressBar.setProgressDrawable(progressDrawable);
        invalidate();
    }

    public int getLayoutColor() {
        return layoutColor;
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public TextView getWavPlayerDuration() {
        return wavPlayerDuration;
    }

    public void setWavPlayerDuration(TextView wavPlayerDuration) {
        this.wavPlayerDuration = wavPlayerDuration;
    }

    public ImageView getWavPlayerButton() {
        return wavPlayerButton;
    }

    public void showButtonPlay(){
        getWavPlayerButton().setImageResource(R.drawable.ic_mqttchat_wav_player_out_play);
        // mutate gives this button its own drawable state, so the tint does not spread to other
        // uses of the same icon resource.
        DrawableCompat.setTint(DrawableCompat.wrap(getWavPlayerButton().getDrawable()).mutate(),getLayoutColor());
    }
    public void showButtonPause(){
        getWavPlayerButton().setImageResource(R.drawable.ic_mqttchat_wav_player_out_pause);
        DrawableCompat.setTint(DrawableCompat.wrap(getWavPlayerButton().getDrawable()).mutate(),getLayoutColor());
    }

    /**
     * Hides both play controls and shows the error button. Each call replaces its click listener,
     * so a tap shows the latest message as a long toast.
     */
    public void showError(String error){
        wavPlayerButton.setVisibility(View.GONE);
        playProgressBar.setVisibility(View.GONE);
        wavErrorButton.setVisibility(View.VISIBLE);
        wavErrorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                     Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
            }
        });
    }

}
