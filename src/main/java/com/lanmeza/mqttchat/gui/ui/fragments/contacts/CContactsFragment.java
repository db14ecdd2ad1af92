/*
 * Base fragment type that the contact dialog listeners and callbacks hold, so they can request a
 * list refresh through updateContactsListView on whichever subclass shows the list.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import androidx.fragment.app.Fragment;

import com.lanmeza.mqttchat.core.ui.listeners.ContactsUiListener;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.listeners.ContactPopupListener;

public class CContactsFragment extends Fragment implements ContactPopupListener, ContactsUiListener {

    @Override
    public void onLastMessageRead(int position) {
        // The position is ignored and the whole list is refreshed.
        updateContactsListView();
    }

    @Override
    public void updateContactsListView() {
    }

    @Override
    public void showContactsLoading() {

    }

    @Override
    public void showContactsListView() {

    }
}
