/*
 * Click handler for the "more" icon in PluginsView. It opens a bottom sheet listing the plugins
 * that have no icon of their own, wires a PluginsViewMorePluginsListener to it, and shows it
 * through the host activity's support fragment manager.
 */
package com.lanmeza.mqttchat.gui.ui.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanmeza.mqttchat.gui.extras.plugins.BottomSheetFragmentMorePlugins;

public class MorePluginsClickListener implements View.OnClickListener {
    public final PluginsView pluginsView;
    MorePluginsClickListener(PluginsView pluginsView) {
        this.pluginsView = pluginsView;
    }
    @Override
    public void onClick(View view) {
        BottomSheetFragmentMorePlugins fragmentMorePlugins = new BottomSheetFragmentMorePlugins(pluginsView.morePlugins);
        fragmentMorePlugins.mMorePluginsListener = new PluginsViewMorePluginsListener(this, fragmentMorePlugins);
        // The view's context must be a FragmentActivity, or the cast throws.
        fragmentMorePlugins.show(((FragmentActivity)pluginsView.mContext).getSupportFragmentManager(), fragmentMorePlugins.getTag());
    }
}
