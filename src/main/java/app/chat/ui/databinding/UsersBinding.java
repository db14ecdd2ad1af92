/*
 * Exposes the users screen's views as final fields: the user RecyclerView inside a
 * SwipeRefreshLayout, and a filter button, icon and form with three switches. It also holds a
 * LinearLayout kept as udLayout and a BottomPanel, all supplied by the concrete subclass through
 * the constructor.
 */
package app.chat.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmeza.mqttchat.gui.ui.view.BottomPanel;

public abstract class UsersBinding extends ViewDataBinding {
    public final LinearLayout filterButton;
    public final ImageView filterButtonIcon;
    public final LinearLayout filterForm;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeContainer;
    public final Switch switchMen;
    public final Switch switchOnline;
    public final Switch switchWomen;
    public final BottomPanel bottomPanel;
    public final LinearLayout udLayout;
    public final RecyclerView usersList;

    /**
     * Two fields take arguments under other names: udLayout comes from root and bottomPanel from
     * udBansPanel. Here root is just a LinearLayout argument, not the binding's root view, which
     * the subclass sets to the BottomPanel.
     */
    public UsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout filterButton, ImageView filterButtonIcon, LinearLayout filterForm,
        LinearLayout listViewContainer, ScrollView mainLayoutScrollView, LinearLayout root,
        ProgressBar progressBar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeContainer,
        Switch switchMen, Switch switchOnline, Switch switchWomen, RecyclerView usersList,
        BottomPanel udBansPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterButton = filterButton;
        this.filterButtonIcon = filterButtonIcon;
        this.filterForm = filterForm;
        this.swipeContainer = swipeContainer;
        this.switchMen = switchMen;
        this.switchOnline = switchOnline;
        this.switchWomen = switchWomen;
        this.bottomPanel = udBansPanel;
        this.udLayout = root;
        this.usersList = usersList;
    }
}
