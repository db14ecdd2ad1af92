/*
 * Shows a token total as a whole-token count plus a progress bar for the part toward the next
 * token. A running count is split by CountToToken, the number of counts per token. setTotalCount
 * computes both parts, and incCount and decCount step the total through it. onFinishInflate must
 * run before any count is set, since it finds the text and bar views and resets the ratio to 1.
 */
package com.zensaza.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaza.app.R;
import com.zensaza.app.utils.Util;

public class TokensGauge extends RelativeLayout {


    private ProgressBar GaugeProgressBar;
    private TextView tokensCountTxt;
    private int CountToToken;
    private int tokensCount;
    private int totalCount;

    public TokensGauge(Context context) {
        super(context);
        initView(context, null);
        // Called directly because a view built in code is not inflated from XML, so the framework
        // would not call it.
        onFinishInflate();
    }

    public TokensGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TokensGauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.gauge_tokens_layout, this);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.EarnTokensView);
        t.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Overwrites any ratio set before inflation finishes, so setCountToToken must come after
        // this.
        CountToToken = 1;
        tokensCountTxt = (TextView) findViewById(R.id.tokensCount);
        GaugeProgressBar = (ProgressBar) findViewById(R.id.GaugeProgressBar);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        // Integer division happens before Math.round, so the result is truncated. With a total of
        // 7 and a ratio of 3, this gives 2 tokens, and the remainder 1 gives progress 100 / 3 =
        // 33. A ratio of 1 always gives progress 0, and a ratio of 0 throws ArithmeticException.
        tokensCount = Math.round(totalCount / CountToToken);

        tokensCountTxt.setText(Util.getRoughNumber(tokensCount));
        updateProgress(Math.round((totalCount % CountToToken) * 100 / CountToToken));
    }

    private void updateProgress(int value){
        GaugeProgressBar.setProgress(value);
    }

    public void incCount(){
        setTotalCount(totalCount + 1);
    }

    public void decCount(){
        // Below zero, the remainder turns negative, so a total of -1 with a ratio of 3 passes -33
        // to the bar.
        setTotalCount(totalCount - 1);
    }

    public int getTokensCount() {
        return tokensCount;
    }

    public int getCountToToken() {
        return CountToToken;
    }

    public void setCountToToken(int countToToken) {
        // The display keeps the old split until the next setTotalCount.
        CountToToken = countToToken;
    }
}
