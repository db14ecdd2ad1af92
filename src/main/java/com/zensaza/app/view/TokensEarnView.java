/*
 * Wraps an inflated token-count layout and exposes its count text, count image and inner linear
 * layout so callers can fill them in. The attribute-taking constructors inflate the layout, and
 * onFinishInflate then looks up the three children that the getters return.
 */
package com.zensaza.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaza.app.R;

public class TokensEarnView extends RelativeLayout {

    private TextView mCountTextView;
    private ImageView image;
    private LinearLayout mainLayout;

    public TokensEarnView(Context context) {
        super(context);
    }

    public TokensEarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TokensEarnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.earn_tokens_layout, this);
        // The styled attributes are obtained and recycled without any value being read.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.EarnTokensView);

        t.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setmCountTextView((TextView) findViewById(R.id.tokensCount));
        image = findViewById(R.id.imageCount);
        mainLayout = findViewById(R.id.mainLayout);
    }

    public ImageView getImage() {
        return image;
    }

    /**
     * Replaces only the stored reference; the view shown in the hierarchy stays the inflated one.
     */
    public void setImage(ImageView image) {
        this.image = image;
    }

    public TextView getmCountTextView() {
        return mCountTextView;
    }

    public void setmCountTextView(TextView mCountTextView) {
        this.mCountTextView = mCountTextView;
    }

    public LinearLayout getMainLayout() {
        return mainLayout;
    }
}
