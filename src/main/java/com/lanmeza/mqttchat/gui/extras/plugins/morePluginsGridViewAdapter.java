/*
 * Binds each morePluginItem to a grid cell with an icon and a title, and turns a tap on that cell
 * into a plugin switch. On a tap, the adapter takes the listener from the owning bottom sheet and
 * casts it to PluginsViewMorePluginsListener. It then dismisses the sheet through that listener,
 * closes the open plugin and opens the tapped one on the listener's PluginsView. Cells are
 * recycled through a ViewHolder kept as the view tag.
 */
package com.lanmeza.mqttchat.gui.extras.plugins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmeza.mqttchat.gui.ui.view.PluginsView;
import com.lanmeza.mqttchat.gui.ui.view.PluginsViewMorePluginsListener;
import com.lanmeza.mqttchat.mqttchat.gui.R;

import java.util.List;

public class morePluginsGridViewAdapter extends BaseAdapter {

    public List<morePluginItem> morePluginsItems;
    public BottomSheetFragmentMorePlugins bs;
    public ViewHolder holder;
    public morePluginsGridViewAdapter(Context context, List<morePluginItem> morePluginsItems, BottomSheetFragmentMorePlugins bottomSheetFragment) {
        this.morePluginsItems = morePluginsItems;
        this.bs = bottomSheetFragment;
    }
    @Override
    public int getCount() {
        return morePluginsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return morePluginsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the id, so ids shift whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        morePluginItem item = morePluginsItems.get(position);

        // A fresh cell is inflated and its child views are cached in a ViewHolder tag. A recycled
        // cell reuses the cached views instead of looking them up again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mqttchat_more_plugins_gridview_item,
                    parent, false);
            holder = new ViewHolder();
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
            holder.pluginIcon = (ImageButton) convertView.findViewById(R.id.pluginIcon);
            holder.pluginTitle = (TextView) convertView.findViewById(R.id.pluginTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.pluginIcon.setImageResource(item.iconRessourceId_ON);
        final ImageButton boundIcon = holder.pluginIcon;

        // Each bind sets a new listener, which replaces the one from the cell's previous item, so
        // a recycled cell reports the item it shows now.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, not bind time, so with a null listener a tap
                // does nothing.
                BottomSheetFragmentMorePlugins.morePluginsListener morePluginsListener = bs.mMorePluginsListener;
                if (morePluginsListener != null) {
                    ImageButton pluginIcon = boundIcon;
                    int pIndex = item.pIndex;
                    PluginsViewMorePluginsListener listener = (PluginsViewMorePluginsListener) morePluginsListener;
                    listener.bottomSheetFragmentMorePlugins.dismiss();
                    // switch to the selected plugin unless it is already open
                    PluginsView pluginsView = listener.outer.pluginsView;
                    int openedPluginIndex = pluginsView.openedPluginIndex;
                    // If the open index equals the tapped index, nothing happens; 0 or more means
                    // another plugin is open and must be closed first, and a negative value means
                    // none is open. Example: with plugin 2 open, tapping 5 closes 2 and opens 5,
                    // while tapping 2 changes nothing.
                    if (openedPluginIndex != pIndex) {
                        if (openedPluginIndex >= 0) {
                            pluginsView.closeCurPlugin();
                        }
                        listener.outer.pluginsView.openPlugin(pluginIcon, pIndex);
                    }
                }
            }
        });

        holder.pluginTitle.setText(item.Label);

        return convertView;
    }

    public static class ViewHolder {
        public LinearLayout mainLayout;
        public ImageButton pluginIcon;
        public TextView pluginTitle;
    }
}
