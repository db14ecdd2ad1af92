/*
 * Exposes the main tabbed screen's views as final fields: a TabLayout and ViewPager,
 * connection-status layouts, and search and settings cards. Two included layouts are kept as their
 * own bindings (notLoggedUser and connectError), so their views are reached through those child
 * bindings.
 */
package app.chat.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class MainTabsBinding extends ViewDataBinding {
    /**
     * This is the binding of an included layout, not a view. The subclass registers it as a
     * contained binding so that rebinds reach it.
     */
    public final ErrorDescriptionBinding connectError;
    public final LinearLayout connectionStatusOff;
    public final LinearLayout connectionStatusOn;
    public final ViewPager fViewPager;
    public final TabLayout ftabs;
    public final RootLayoutBinding notLoggedUser;
    public final CardView searchWidget;
    public final CardView settingsBtn;
    public final LinearLayout settingsIcon;

    /**
     * Fields are filled by name. The subclass passes the two included bindings from its slots 1
     * and 2 and the remaining views from its id table.
     */
    public MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ErrorDescriptionBinding connectError, LinearLayout connectionStatusOff,
        LinearLayout connectionStatusOn, ViewPager fViewPager, TabItem ftabItemContacts,
        TabItem ftabItemUsers, TabLayout ftabs, RootLayoutBinding notLoggedUser,
        LinearLayout prLayout, CardView searchWidget, CardView settingsBtn,
        LinearLayout settingsIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectError = connectError;
        this.connectionStatusOff = connectionStatusOff;
        this.connectionStatusOn = connectionStatusOn;
        this.fViewPager = fViewPager;
        this.ftabs = ftabs;
        this.notLoggedUser = notLoggedUser;
        this.searchWidget = searchWidget;
        this.settingsBtn = settingsBtn;
        this.settingsIcon = settingsIcon;
    }
}
