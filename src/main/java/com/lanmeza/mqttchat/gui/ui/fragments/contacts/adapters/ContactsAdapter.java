/*
 * Feeds a RecyclerView with contact rows and narrows them with a filter on online status and
 * search text. The full list stays in contacts, while rows are drawn from filtredContacts, which
 * ItemFilter replaces before forcing a full redraw. onBindViewHolder fills each row from the
 * filtered contact: name, avatar, status, unread badge, lock icon, a plugin-built last-message
 * preview, and either a spinner or a menu icon. The menu icon opens a popup whose entries either
 * open a chat window or show a yes/no dialog; for the dialog entries the listener given to the
 * constructor is cast to CContactsFragment.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts.adapters;

import app.chat.ui.databinding.ContactRowBinding;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.core.util.Util;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.CContactsFragment;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.DeleteContactListener;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.LockContactListener;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.UnlockContactListener;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.RemoveFriendListener;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.listeners.ContactPopupListener;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Complete, unfiltered list; each filter pass reads from it, so filtering never loses
     * contacts.
     */
    public List<Contact> contacts;
    /**
     * List the rows are drawn from; getItemCount and onBindViewHolder both read it, so it must
     * change only together with notifyDataSetChanged.
     */
    public List<Contact> filtredContacts;
    public Context mContext;
    public ItemFilter mFilter;
    public ContactPopupListener listener;
    /**
     * Holds only the most recently opened menu; each popup icon click builds a new one and
     * overwrites it.
     */
    public PopupMenu popupmenu;
    public ContactsAdapter(List<Contact> contactsIn, Context context,ContactPopupListener listener) {
        contacts = contactsIn;
        // Both fields start as the same list, so every contact is shown until the first filter
        // pass.
        filtredContacts = contactsIn;
        this.mContext = context;
        mFilter = new ItemFilter();
        this.listener = listener;
    }



    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Runs the online/search filter described by the constraint and swaps the result into
     * filtredContacts.
     */
    public class ItemFilter extends Filter {

        private ItemFilter() {}

        // Constraint format: "<1 = online only>;<search text>"
        @Override
        public Filter.FilterResults performFiltering(final CharSequence constraint) {
            // Example: "1;ann" gives ["1","ann"], meaning online only with search "ann"; "0" gives
            // ["0"], meaning all contacts with no search. Because split drops trailing empty
            // strings, ";" gives an empty array and takes the else branch, while "" gives one
            // empty element and shows everyone.
            final String[] filterString = constraint.toString().split(";");
            final Filter.FilterResults results = new Filter.FilterResults();
                if (filterString.length>0) {
                    // Only an exact "1" turns on online-only mode; any other first field keeps all
                    // statuses.
                    final boolean showOnline = filterString[0].equals("1");
                    String search = "";
                    if(filterString.length>1)
                    {
                        // Only the second field is used, so in "1;ab;cd" the "cd" part is ignored.
                        // Lowercasing here and on the names below makes the match
                        // case-insensitive.
                        search = filterString[1].toLowerCase();
                    }

                    int count = contacts.size();
                    // The contact count is the largest size the result can reach, so it is used as
                    // the capacity.
                    final ArrayList<Contact> nlist = new ArrayList<Contact>(count);

                    // The result keeps the order of contacts. "Online" means any status other than
                    // Presence.OFFLINE.
                    for (Contact contact : contacts) {
                        if (!search.equals("")) {
                            // Substring match on name or surname separately, so search "an" keeps
                            // a contact whose surname contains "an" even when the name does not.
                            if (contact.getUser().getName().toLowerCase().contains(search) || contact.getUser().getSurName().toLowerCase().contains(search)) {
                                if (showOnline) {
                                    if (!contact.getUser().getStatus().equals(Presence.OFFLINE)) {
                                        nlist.add(contact);
                                    }
                                } else {
                                    nlist.add(contact);
                                }
                            }
                        } else {
                            if (showOnline) {
                                if (!contact.getUser().getStatus().equals(Presence.OFFLINE)) {
                                    nlist.add(contact);
                                }
                            } else {
                                nlist.add(contact);
                            }
                        }

                    }
                    results.values = nlist;
                    results.count = nlist.size();
                } else {
                    // Gives back the full list itself, not a copy, so the adapter shows every
                    // contact again.
                    results.values = contacts;
                    results.count = contacts.size();
                }
            return results;
        }
        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Replaces the shown list and redraws every row, since the filter gives no per-item
            // change information.
            filtredContacts = (ArrayList<Contact>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public ContactRowBinding binding;


        public ContactViewHolder(ContactRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which would otherwise throw here and give a size to
        // RecyclerView.
        if(filtredContacts != null)
        {
            return filtredContacts.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView attaches the row view itself.
        ContactRowBinding itemBinding = ContactRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ContactViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ContactViewHolder.
        final ContactViewHolder holder1 = (ContactViewHolder)holder;
        final Contact contact = filtredContacts.get(position);
        // The click listener is set again on every bind, so a recycled row always opens the
        // contact now shown in it. It does nothing if that chat is already open.
        holder1.binding.row .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!contact.isOpen()) {
                    MqttChatA.getInstance().getMqttchatGuiController().openChatWindow(contact);
                }
            }
        });
        holder1.binding.name.setText(contact.getUser().getName() + " " + contact.getUser().getSurName());
        holder1.binding.photo.renderAvatar(contact.getUser().getGender(), contact.getUser().getAvatarLink());
        holder1.binding.photo.setUserStatus(contact.getUser().getStatus());
        // The badge is hidden at zero, but its text is still set below so a recycled row never
        // keeps an old count.
        if(contact.getCount() > 0) {
            holder1.binding.count.setVisibility(View.VISIBLE);
        }
        else{
            holder1.binding.count.setVisibility(View.GONE);
        }
        holder1.binding.count.setText(Util.countToStr(contact.getCount()));
        if(contact.isLocked())
        {
            holder1.binding.lockedIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder1.binding.lockedIcon.setVisibility(View.GONE);
        }
        // Cleared first because rows are recycled. When no plugin matches the message type, the
        // row then shows an empty but visible preview instead of the previous contact's text.
        holder1.binding.lastMessage.setText("");
        if(contact.getLastMessage() !=  null)
        {
            // The plugin is chosen by the last message's type and builds the preview text for it.
            final pluginA plugin = MqttChatA.getInstance().getPluginByPindex(contact.getLastMessage().getType());
            if(plugin != null){
                holder1.binding.lastMessage.setText(plugin.preview(contact.getUser().getUserId(), contact.getLastMessage()));
                // Bold and the unread colour apply only to unread messages from someone else.
                // Messages sent by the logged-in user are always shown in normal style.
                if(contact.getLastMessage().getFrom() != MqttChatA.getInstance().getLoggedUser().getUserId())
                {
                    if(!contact.getLastMessage().isRead())
                    {
                        holder1.binding.lastMessage.setTextColor(mContext.getResources().getColor(R.color.mqttchat_contactLastMessageNotReadColor));
                        holder1.binding.lastMessage.setTypeface(null, Typeface.BOLD);
                    }
                    else {
                        holder1.binding.lastMessage.setTextColor(mContext.getResources().getColor(R.color.mqttchat_contactLastMessageNormalColor));
                        holder1.binding.lastMessage.setTypeface(null, Typeface.NORMAL);
                    }

                }
                else
                {
                    holder1.binding.lastMessage.setTextColor(mContext.getResources().getColor(R.color.mqttchat_contactLastMessageNormalColor));
                    holder1.binding.lastMessage.setTypeface(null, Typeface.NORMAL);
                }
            }

            holder1.binding.lastMessage.setVisibility(View.VISIBLE);
        }
        else
        {
            holder1.binding.lastMessage.setVisibility(View.GONE);
        }
        // While the contact is busy, a spinner replaces the menu icon, so its popup cannot be
        // opened.
        if(contact.isRunning()){
            holder1.binding.popupIcon.setVisibility(View.GONE);
            holder1.binding.spinner.setVisibility(View.VISIBLE);
        }
        else{
            holder1.binding.popupIcon.setVisibility(View.VISIBLE);
            holder1.binding.spinner.setVisibility(View.GONE);
        }

        holder1.binding.popupIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
               // Climbs three levels from the icon to the view that is tinted while the menu is
               // open; the dismiss listener below restores that view's selector background.
               final View parent  = (View)v.getParent().getParent().getParent();
                parent.setBackgroundColor(v.getResources().getColor(R.color.mqttchat_listviewBackgroundPressedColor));
                //creating a popup menu
                popupmenu = new PopupMenu(v.getContext(), v);
                //inflating menu from xml resource
                popupmenu.getMenuInflater().inflate(R.menu.popup_contact_menu, popupmenu.getMenu());
                // Exactly one of block or unlock stays visible, chosen by the contact's current
                // lock state.
                if(contact.isLocked())
                {
                    popupmenu.getMenu().findItem(R.id.menu_block_contact).setVisible(false);
                }
                else
                {
                    popupmenu.getMenu().findItem(R.id.menu_unlock_contact).setVisible(false);
                }
                // In friends mode, "delete conversation" is swapped for "remove friend"; otherwise
                // "remove friend" is hidden.
                if(MqttChatA.getInstance().isUseFriends())
                {
                    popupmenu.getMenu().findItem(R.id.menu_delete_conversation).setVisible(false);
                    popupmenu.getMenu().findItem(R.id.menu_remove_friend).setVisible(true);
                }
                else
                {
                    popupmenu.getMenu().findItem(R.id.menu_remove_friend).setVisible(false);
                }
                popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if(id == R.id.menu_open_conversation)
                        {
                            // Opening happens only when a listener was supplied, even though the
                            // listener is not used in this branch.
                            if(listener != null)
                            {
                                if(!contact.isOpen()) {
                                    MqttChatA.getInstance().getMqttchatGuiController().openChatWindow(contact);
                                }
                            }
                        }
                        else if(id == R.id.menu_delete_conversation)
                        {
                            if(listener != null)
                            {
                                // Each dialog entry casts the listener to CContactsFragment for
                                // its context and strings. The message is the localized prompt, a
                                // space, then the contact's name and surname. The fragment and
                                // contact are passed into a DeleteContactListener given to the
                                // YesNo dialog.
                                CContactsFragment fragment = (CContactsFragment) listener;
                                AlertDialog.YesNo(fragment.getContext(), fragment.getString(R.string.mqttchat_confirmation),
                                        fragment.getString(R.string.mqttchat_sure_delete_conversation) + " "
                                        + contact.getUser().getName() + " " + contact.getUser().getSurName(),
                                        new DeleteContactListener(fragment, contact));
                            }
                        }
                        else if(id == R.id.menu_block_contact)
                        {
                            if(listener != null)
                            {
                                // Same dialog pattern as delete, with the block prompt and a
                                // LockContactListener.
                                CContactsFragment fragment = (CContactsFragment) listener;
                                AlertDialog.YesNo(fragment.getContext(), fragment.getString(R.string.mqttchat_confirmation),
                                        fragment.getString(R.string.mqttchat_sure_block_user) + " "
                                        + contact.getUser().getName() + " " + contact.getUser().getSurName(),
                                        new LockContactListener(fragment, contact));
                            }
                        }
                        else if(id == R.id.menu_unlock_contact)
                        {
                            if(listener != null)
                            {
                                // Same dialog pattern, with the unlock prompt and an
                                // UnlockContactListener.
                                CContactsFragment fragment = (CContactsFragment) listener;
                                AlertDialog.YesNo(fragment.getContext(), fragment.getString(R.string.mqttchat_confirmation),
                                        fragment.getString(R.string.mqttchat_sure_unlock_user) + " "
                                        + contact.getUser().getName() + " " + contact.getUser().getSurName(),
                                        new UnlockContactListener(fragment, contact));
                            }
                        }
                        else if(id == R.id.menu_remove_friend)
                        {
                            if(listener != null)
                            {
                                // Same dialog pattern, with the remove-friend menu label as the
                                // prompt and a RemoveFriendListener.
                                CContactsFragment fragment = (CContactsFragment) listener;
                                AlertDialog.YesNo(fragment.getContext(), fragment.getString(R.string.mqttchat_confirmation),
                                        fragment.getString(R.string.mqttchat_menu_remove_friend) + " "
                                        + contact.getUser().getName() + " " + contact.getUser().getSurName(),
                                        new RemoveFriendListener(fragment, contact));
                            }
                        }

                        // Returns true for every item, including ids not handled above, which
                        // marks the click as consumed.
                        return true;
                    }
                });

                // Runs whether the menu closes by an item click or by tapping outside, so the
                // highlight set above is always undone.
                popupmenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        parent.setBackgroundResource(R.drawable.mqttchat_contacts_list_select);
                    }
                });
                //displaying the popup
                popupmenu.show();



            }
        });


    }


}
