/*
 * Panel that lets the user pick and show chat plugins taken from MqttChatA. setLayoutsViews builds
 * an icon bar for the plugins of one view type; icon clicks go through PluginOpenClickListener,
 * and the remaining plugins sit behind a more button. showPluginView opens one plugin at once and
 * hides the bar. openedPluginIndex tracks the shown plugin, with -1 meaning none; opening a plugin
 * adds its root view to the content layout, and closing removes it. Attaching to a window calls
 * onStart on every plugin, and detaching closes the open one and calls onDestroy on all of them.
 */
package com.lanmeza.mqttchat.gui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.gui.extras.plugins.morePluginItem;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.plugins.pluginA;

import java.util.ArrayList;
import java.util.List;

public class PluginsView extends LinearLayout {
    /**
     * pIndex of the plugin whose view is in pluginContentLayout, or -1 when none is.
     */
    public int openedPluginIndex = -1;
    public Context mContext;
    public LinearLayout pluginsIconsLayout, pluginContentLayout;
    /**
     * Plugins of the current view type that have no icon, passed to the bottom sheet. pluginsIcons
     * holds only the per-plugin icons, never the more button.
     */
    public List<morePluginItem> morePlugins;
    public List<ImageView> pluginsIcons;
    public pluginA.viewType mViewType;
    public pluginA.viewType getmViewType() {
        return mViewType;
    }
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        pluginsIcons = new ArrayList<>();
        morePlugins = new ArrayList<>();
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.mqttchat_PluginsView, defStyle, 0);
        // The attribute is an ordinal into viewType and defaults to 0, the first constant. A value
        // outside the enum's range throws.
        pluginA.viewType vType = pluginA.viewType.values()[a.getInt(R.styleable.mqttchat_PluginsView_viewType, 0)];
        setmViewType(vType);
        a.recycle();
        // Children are inflated into this view here, but the two layout fields are assigned only
        // in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.mqttchat_plugins_view_layout, this);
    }

    public void setmViewType(pluginA.viewType mViewType) {
        this.mViewType = mViewType;
    }

    public PluginsView(Context context) {
        super(context);
        // Uses an attribute id from the mqttchat_PluginsViewStyle array as the default style
        // attribute.
        init(context, null, R.styleable.mqttchat_PluginsViewStyle[R.styleable.mqttchat_PluginsViewStyle_defaultPluginsView]);
    }
    public PluginsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, R.styleable.mqttchat_PluginsViewStyle[R.styleable.mqttchat_PluginsViewStyle_defaultPluginsView]);
    }
    public PluginsView(Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        init( context, attrs, defStyle );
    }
    public int getOpenedPluginIndex() {
        return openedPluginIndex;
    }
    /**
     * Both layouts are looked up only here, so the methods that use them need this to have run.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        pluginsIconsLayout = findViewById(R.id.pluginsIconsLayout);
        pluginContentLayout = findViewById(R.id.pluginContentLayout);
    }
    public void showPluginView(int pIndex) {
        if(openedPluginIndex == pIndex) {
            return;
        }
        // The icons are cleared before closing, so closeCurPlugin finds no icon to reset. The icon
        // bar stays hidden while the plugin is shown.
        pluginsIcons.clear();
        pluginsIconsLayout.removeAllViews();
        if(openedPluginIndex >= 0) {
            closeCurPlugin();
        }
        pluginsIconsLayout.setVisibility(GONE);
        pluginA plugin = MqttChatA.getInstance().getPluginByPindex(pIndex);
        if(plugin != null) {
            // The view type follows the opened plugin. If no plugin has this pIndex, nothing is
            // added.
            setmViewType(plugin.getmViewType());
            openedPluginIndex = pIndex;
            pluginContentLayout.addView(plugin.getRootView());
            plugin.onOpen();
        }
    }
    /**
     * Shows the plugins of one view type: an icon for each plugin that uses one, the others listed
     * behind a "more" icon. The plugin that was open is closed, and none is opened.
     */
    public void setLayoutsViews(pluginA.viewType viewType) {
        setmViewType(viewType);
        // closeCurPlugin does not reset the index, so it is reset here.
        if(openedPluginIndex >= 0) {
            closeCurPlugin();
            openedPluginIndex = -1;
        }
        pluginContentLayout.removeAllViews();
        pluginsIcons.clear();
        pluginsIconsLayout.removeAllViews();
        morePlugins.clear();
        pluginsIconsLayout.setVisibility(VISIBLE);
        for(pluginA plugin: MqttChatA.getInstance().getPlugins()) {
            if(!plugin.getmViewType().equals(viewType)) {
                continue;
            }
            if(plugin.isUseIcon()) {
                ImageView icon = new ImageView(mContext);
                icon.setImageResource(plugin.getIdle_icon());
                // The tag holds the boxed pIndex, so closeCurPlugin can match this icon with
                // equals against openedPluginIndex.
                icon.setTag(plugin.getpIndex());
                icon.setOnClickListener(new PluginOpenClickListener(this, plugin.getpIndex(), icon));
                pluginsIcons.add(icon);
                pluginsIconsLayout.addView(icon);
            } else {
                morePlugins.add(new morePluginItem(plugin.getLabel(), plugin.getIdle_icon(), plugin.getPressed_icon(), plugin.getpIndex()));
            }
        }
        // The more button appears only when at least one plugin of this type has no icon.
        if(!morePlugins.isEmpty()) {
            ImageView more = new ImageView(mContext);
            more.setImageResource(R.drawable.ic_mqttchat_message_plus);
            more.setOnClickListener(new MorePluginsClickListener(this));
            pluginsIconsLayout.addView(more);
        }
    }
    /**
     * Does not close the open plugin, so callers close it first; the root view cannot be added
     * while it still has a parent.
     */
    public final void openPlugin(ImageView imgView, int pIndex) {
        pluginA plugin = MqttChatA.getInstance().getPluginByPindex(pIndex);
        if(plugin != null) {
            openedPluginIndex = pIndex;
            pluginContentLayout.addView(plugin.getRootView());
            imgView.setImageResource(plugin.getPressed_icon());
            plugin.onOpen();
        }
    }
    public final void closeCurPlugin() {
        // Reads openedPluginIndex and leaves it unchanged. The plugin's root view must be
        // attached, since its parent is cast and used.
        pluginA plugin = MqttChatA.getInstance().getPluginByPindex(openedPluginIndex);
        if(plugin != null) {
            ((ViewGroup)plugin.getRootView().getParent()).removeView(plugin.getRootView());
            plugin.onCLose();
            // first icon whose tag is the opened plugin index
            int position = -1;
            for (int i = 0; i < pluginsIcons.size(); i++) {
                // Integer tags compare by value, so a tag of 3 matches an openedPluginIndex of 3.
                if (pluginsIcons.get(i).getTag().equals(openedPluginIndex)) {
                    position = i;
                    break;
                }
            }
            if(position >= 0) {
                pluginsIcons.get(position).setImageResource(plugin.getIdle_icon());
            }
        }
    }
    /**
     * onStart goes to every plugin from MqttChatA, whatever its view type.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (MqttChatA.getInstance().getPlugins().size() > 0) {
            for(pluginA p: MqttChatA.getInstance().getPlugins()) {
                p.onStart();
            }
        }
    }
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closing before the layouts are cleared gives the open plugin its onCLose call and
        // restores its icon before onDestroy reaches all plugins.
        if(openedPluginIndex >= 0) {
            closeCurPlugin();
            openedPluginIndex = -1;
        }
        pluginContentLayout.removeAllViews();
        pluginsIconsLayout.removeAllViews();
        if (MqttChatA.getInstance().getPlugins().size() > 0) {
            for(pluginA p: MqttChatA.getInstance().getPlugins()) {
                p.onDestroy();
            }
        }
    }
}
