/*
 * Shows a bottom sheet with a grid of plugin entries. The list given to the constructor goes to a
 * morePluginsGridViewAdapter when the view is created, and that adapter draws each entry and
 * handles taps. The adapter reads mMorePluginsListener from this fragment when a tap happens, so
 * the listener can be set at any point before the first tap.
 */
package com.lanmeza.mqttchat.gui.extras.plugins;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanmeza.mqttchat.mqttchat.gui.R;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetFragmentMorePlugins extends BottomSheetDialogFragment {

    public interface morePluginsListener {
    }
    public GridView morePluginsGridView;
    public List<morePluginItem> morePlugins;
    public morePluginsGridViewAdapter gridViewAdapter;
    public morePluginsListener mMorePluginsListener;

    /**
     * Starts with an empty list, so the grid shows no entries unless morePlugins is replaced
     * before onCreateView runs.
     */
    public BottomSheetFragmentMorePlugins() {
        this(new ArrayList<>());
    }

    public BottomSheetFragmentMorePlugins(List<morePluginItem> morePlugins) {
        this.morePlugins = morePlugins;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.mqttchat_more_plugins_bottom_sheet_dialog, container, false);

        morePluginsGridView = v.findViewById(R.id.morePluginsGridView);
        gridViewAdapter = new morePluginsGridViewAdapter(getContext(), morePlugins, this);
        morePluginsGridView.setAdapter(gridViewAdapter);

        return v;
    }
}
