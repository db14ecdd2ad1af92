package com.zensaza.app.ui.dialogs.share.view;

import android.view.View;
import android.widget.Adapter;

/**
 * An adapter view whose item clicks report the view itself as the parent.
 */
public interface TwoWayAdapterView<T extends Adapter> {

    T getAdapter();

    void setOnItemClickListener(OnItemClickListener listener);

    interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }
}
