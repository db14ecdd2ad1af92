/*
 * Resolves Android layout resource ids to the data-binding classes that bind this module's twelve
 * layouts. getDataBinder uses a two-stage lookup. INTERNAL_LAYOUT_ID_LOOKUP first turns an
 * R.layout id into a local constant from 1 to 12. A switch on that constant then checks that the
 * root view's tag equals "layout/<name>_0" before it builds the matching BindingImpl. getLayoutId
 * goes the other way, from a tag string to an R.layout id, through InnerLayoutIdLookup. A null
 * result from getDataBinder means the layout is not handled here, and collectDependencies names
 * the mappers that are asked next.
 */
package com.lanmeza.mqttchat.mqttchat.gui;

import app.chat.ui.databinding.AdItemBindingImpl;
import app.chat.ui.databinding.ChatScreenBindingImpl;
import app.chat.ui.databinding.ContactRowBindingImpl;
import app.chat.ui.databinding.ContactsListBindingImpl;
import app.chat.ui.databinding.ErrorDescriptionBindingImpl;
import app.chat.ui.databinding.MainTabsBindingImpl;
import app.chat.ui.databinding.NetworkStateBindingImpl;
import app.chat.ui.databinding.ProgressContactsBindingImpl;
import app.chat.ui.databinding.RootLayoutBindingImpl;
import app.chat.ui.databinding.UserRowBindingImpl;
import app.chat.ui.databinding.UsersBindingImpl;
import app.chat.ui.databinding.UsersListBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * lets getDataBinder treat 0 as "not one of these layouts".
   */
  private static final int LAYOUT_MQTTCHATACTIVITYMESSAGES = 1;

  private static final int LAYOUT_MQTTCHATACTIVITYSEARCH = 2;

  private static final int LAYOUT_MQTTCHATCONNECTERRORLAYOUT = 3;

  private static final int LAYOUT_MQTTCHATCONTACTROWLAYOUT = 4;

  private static final int LAYOUT_MQTTCHATFRAGMENTCONTACTS = 5;

  private static final int LAYOUT_MQTTCHATFRAGMENTMQTTCHAT = 6;

  private static final int LAYOUT_MQTTCHATFRAGMENTONLINECONTACTS = 7;

  private static final int LAYOUT_MQTTCHATFRAGMENTUSERS = 8;

  private static final int LAYOUT_MQTTCHATITEMADLAYOUT = 9;

  private static final int LAYOUT_MQTTCHATITEMNETWORKSTATE = 10;

  private static final int LAYOUT_MQTTCHATNOTLOGGEDUSER = 11;

  private static final int LAYOUT_MQTTCHATUSERROWLAYOUT = 12;

  /**
   * The capacity of 12 matches the twelve layouts put into this table below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // This static block runs when the class is initialised, so the table is filled before any
    // getDataBinder call reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_activity_messages, LAYOUT_MQTTCHATACTIVITYMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_activity_search, LAYOUT_MQTTCHATACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_connect_error_layout, LAYOUT_MQTTCHATCONNECTERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_contact_row_layout, LAYOUT_MQTTCHATCONTACTROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_fragment_contacts, LAYOUT_MQTTCHATFRAGMENTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_fragment_mqttchat, LAYOUT_MQTTCHATFRAGMENTMQTTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_fragment_online_contacts, LAYOUT_MQTTCHATFRAGMENTONLINECONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_fragment_users, LAYOUT_MQTTCHATFRAGMENTUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_item_ad_layout, LAYOUT_MQTTCHATITEMADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_item_network_state, LAYOUT_MQTTCHATITEMNETWORKSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_not_logged_user, LAYOUT_MQTTCHATNOTLOGGEDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_user_row_layout, LAYOUT_MQTTCHATUSERROWLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds the data-binding base-adapters mapper and the visio module's mapper, so their
    // layouts are resolved by those mappers and not by this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanmeza.mqttchat.modules.visio.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // InnerBrLookup holds only id 0, which maps to "_all". SparseArray.get returns null for any
    // other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table yields 0, which skips the switch and reaches the return
    // null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view is what ties an inflated view to its layout. A view without a tag
      // cannot be matched and causes a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MQTTCHATACTIVITYMESSAGES: {
          // Calling equals on the string literal means a non-String or mismatched tag simply fails
          // the check and leads to the IllegalArgumentException below it. For example,
          // R.layout.mqttchat_fragment_users maps to constant 8, and that case expects the tag
          // "layout/mqttchat_fragment_users_0" and returns a UsersBindingImpl.
          if ("layout/mqttchat_activity_messages_0".equals(tag)) {
            return new ChatScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_activity_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATACTIVITYSEARCH: {
          if ("layout/mqttchat_activity_search_0".equals(tag)) {
            return new UsersListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATCONNECTERRORLAYOUT: {
          if ("layout/mqttchat_connect_error_layout_0".equals(tag)) {
            return new ErrorDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_connect_error_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATCONTACTROWLAYOUT: {
          if ("layout/mqttchat_contact_row_layout_0".equals(tag)) {
            return new ContactRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_contact_row_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATFRAGMENTCONTACTS: {
          if ("layout/mqttchat_fragment_contacts_0".equals(tag)) {
            return new ProgressContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_fragment_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATFRAGMENTMQTTCHAT: {
          if ("layout/mqttchat_fragment_mqttchat_0".equals(tag)) {
            return new MainTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_fragment_mqttchat is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATFRAGMENTONLINECONTACTS: {
          if ("layout/mqttchat_fragment_online_contacts_0".equals(tag)) {
            return new ContactsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_fragment_online_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATFRAGMENTUSERS: {
          if ("layout/mqttchat_fragment_users_0".equals(tag)) {
            return new UsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_fragment_users is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATITEMADLAYOUT: {
          if ("layout/mqttchat_item_ad_layout_0".equals(tag)) {
            return new AdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_item_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATITEMNETWORKSTATE: {
          if ("layout/mqttchat_item_network_state_0".equals(tag)) {
            return new NetworkStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_item_network_state is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATNOTLOGGEDUSER: {
          if ("layout/mqttchat_not_logged_user_0".equals(tag)) {
            return new RootLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_not_logged_user is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATUSERROWLAYOUT: {
          if ("layout/mqttchat_user_row_layout_0".equals(tag)) {
            return new UserRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_user_row_layout is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because each of
    // the twelve cases either returns a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, which is the same value this method gives for an unknown layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check prevents unboxing a missing map entry. An unrecognised tag therefore gives 0
    // instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views. A null or empty array returns null before any lookup
    // is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of the first view is checked. For a known layout this method either throws on
      // a null tag or falls through to null, because none of the twelve layouts has a case here
      // that builds a binding from several views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * This table mirrors BR, whose only field _all is 0, so convertBrIdToString can turn that id
   * back into its name.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The keys must stay identical to the tag literals checked in getDataBinder. If they differ,
   * getLayoutId returns 0 for a tag that getDataBinder would accept.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/mqttchat_activity_messages_0", R.layout.mqttchat_activity_messages);
      sKeys.put("layout/mqttchat_activity_search_0", R.layout.mqttchat_activity_search);
      sKeys.put("layout/mqttchat_connect_error_layout_0", R.layout.mqttchat_connect_error_layout);
      sKeys.put("layout/mqttchat_contact_row_layout_0", R.layout.mqttchat_contact_row_layout);
      sKeys.put("layout/mqttchat_fragment_contacts_0", R.layout.mqttchat_fragment_contacts);
      sKeys.put("layout/mqttchat_fragment_mqttchat_0", R.layout.mqttchat_fragment_mqttchat);
      sKeys.put("layout/mqttchat_fragment_online_contacts_0", R.layout.mqttchat_fragment_online_contacts);
      sKeys.put("layout/mqttchat_fragment_users_0", R.layout.mqttchat_fragment_users);
      sKeys.put("layout/mqttchat_item_ad_layout_0", R.layout.mqttchat_item_ad_layout);
      sKeys.put("layout/mqttchat_item_network_state_0", R.layout.mqttchat_item_network_state);
      sKeys.put("layout/mqttchat_not_logged_user_0", R.layout.mqttchat_not_logged_user);
      sKeys.put("layout/mqttchat_user_row_layout_0", R.layout.mqttchat_user_row_layout);
    }
  }
}
