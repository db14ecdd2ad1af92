/*
 * Shows an animated tooltip beside an anchor view over a transparent overlay, with the given text
 * and gravity, and the given color used for both bubble and arrow.
 */
package com.zensaza.app.utils;

import android.app.Activity;
import android.view.View;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

public class TooltipsUtil {

    public static void show(Activity activity, View anchor, int bgColor, int gravity, String content) {
        new SimpleTooltip.Builder(activity)
                .anchorView(anchor)
                .text(content)
                .gravity(gravity)
                .animated(true)
                .transparentOverlay(true)
                .backgroundColor(bgColor)
                .arrowColor(bgColor)
                .padding(30.0F)
                .build()
                .show();
    }
}
