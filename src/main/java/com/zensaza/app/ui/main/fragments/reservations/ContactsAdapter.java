/*
 * ListView adapter that shows users as a full name plus a round avatar. Rows are recycled through
 * a ViewHolder kept in each view's tag. The avatar is loaded from the user's link when there is
 * one. Otherwise a built-in image is picked by gender. The list passed in is used as given, so
 * later changes to it show only after the list view refreshes.
 */
package com.zensaza.app.ui.main.fragments.reservations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensaza.app.R;
import com.zensaza.app.lib.GlideApp;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanmeza.mqttchat.core.messenger.User;

import java.util.List;

public class ContactsAdapter extends BaseAdapter
{
    /**
     * Items
     */
    private List<User> mData;

    /**
     * Context
     */
    private Context context;

    /**
     * Instance of LayoutInflater
     */
    private LayoutInflater mInflater;

    /**
     * Constructor
     */
    public ContactsAdapter(Context context, List<User> data)
    {
        //Init variable
        this.mData = data;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since size() is called on it
        // directly.
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final User item = mData.get(position);
        ViewHolder viewHolder;

        // A fresh view gets a new holder stored in its tag. A recycled view reuses the holder
        // found in its tag, saving the findViewById lookups.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.item_contact_reservation, null);

            //Init view holder
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.textView1);
            viewHolder.logo = (CircularImageView) convertView.findViewById(R.id.userView);


            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //Set texts into view holder
        viewHolder.name.setText(item.getName() + " " + item.getSurName());

        // A null or empty link skips Glide. While a link is loading, and if it fails, the
        // empty-image drawable is shown.
        if(item.getAvatarLink() != null && !item.getAvatarLink().equals("")) {
            GlideApp.with(convertView.getContext())
                    .load(item.getAvatarLink())
                    .placeholder(R.drawable.ic_empty_image)
                    .error(R.drawable.ic_empty_image)
                    .into(viewHolder.logo);
        }
        else
        {
            // Gender 0 gets the men avatar, and any other value gets the girl avatar.
            if(item.getGender() == 0)
                viewHolder.logo.setImageResource(R.drawable.avatar_men);
            else
                viewHolder.logo.setImageResource(R.drawable.avatar_girl);
        }

        return convertView;
    }

    /**
     * Caches the two child views of one row so a recycled row can be rebound without searching its
     * view tree.
     */
    static class ViewHolder
    {
        TextView name;

        CircularImageView logo;
    }
}
