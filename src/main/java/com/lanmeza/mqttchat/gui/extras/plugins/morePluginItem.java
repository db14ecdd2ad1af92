/*
 * Holds one grid entry: the label, the icon drawn for it, and the plugin index passed on when it
 * is tapped.
 */
package com.lanmeza.mqttchat.gui.extras.plugins;

public class morePluginItem {

    public int iconRessourceId_ON; //start Icon
    public String Label;
    public int pIndex; //plugin index


    public morePluginItem(String label, int iconRessourceId_OFF, int iconRessourceId_ON, int pluginIndex)
    {
        this.iconRessourceId_ON = iconRessourceId_ON;
        this.Label = label;
        pIndex = pluginIndex;
    }
}
