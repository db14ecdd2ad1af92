// Stand-in for com.google.android.ads.nativetemplates.TemplateView (Google's native-ad templates sample module,
// never published): the frame a native ad is shown in. No native ad is served, so it only applies its style.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null)
            setBackground(styles.getMainBackgroundColor());
    }

    /** The ad stand-in makes no NativeAd, so there is never an ad to lay out. */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
