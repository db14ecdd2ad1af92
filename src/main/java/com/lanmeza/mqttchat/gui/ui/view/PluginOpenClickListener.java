/*
 * Click handler for one plugin icon in PluginsView, which opens the plugin at pIndex and switches
 * the icon to its pressed image.
 */
package com.lanmeza.mqttchat.gui.ui.view;

import android.view.View;
import android.widget.ImageView;

public class PluginOpenClickListener implements View.OnClickListener {
    private final PluginsView pluginsView;
    private final int pIndex;
    private final ImageView pluginBtn;
    PluginOpenClickListener(PluginsView pluginsView, int pIndex, ImageView imgView) {
        this.pluginsView = pluginsView;
        this.pIndex = pIndex;
        pluginBtn = imgView;
    }
    @Override
    public void onClick(View view) {
        // Tapping the icon of the plugin already open does nothing. Otherwise any open plugin is
        // closed first: with 2 open, tapping 5 restores the idle icon of 2 and then opens 5.
        if(pluginsView.getOpenedPluginIndex() == pIndex) {
            return;
        }
        if(pluginsView.getOpenedPluginIndex() >= 0) {
            pluginsView.closeCurPlugin();
        }
        pluginsView.openPlugin(pluginBtn, pIndex);
    }
}
