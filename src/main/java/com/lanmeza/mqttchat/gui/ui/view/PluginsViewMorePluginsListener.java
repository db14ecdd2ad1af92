package com.lanmeza.mqttchat.gui.ui.view;

import com.lanmeza.mqttchat.gui.extras.plugins.BottomSheetFragmentMorePlugins;

/**
 * Listener of the plugin sheet opened by a MorePluginsClickListener: a tapped tile dismisses the
 * sheet and opens its plugin in outer's PluginsView.
 */
public class PluginsViewMorePluginsListener implements BottomSheetFragmentMorePlugins.morePluginsListener {
    public final MorePluginsClickListener outer;
    public final BottomSheetFragmentMorePlugins bottomSheetFragmentMorePlugins;

    public PluginsViewMorePluginsListener(MorePluginsClickListener outer, BottomSheetFragmentMorePlugins bottomSheetFragmentMorePlugins) {
        this.outer = outer;
        this.bottomSheetFragmentMorePlugins = bottomSheetFragmentMorePlugins;
    }
}
