package com.zensaza.app.ui.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensaza.app.R;
import com.zensaza.app.models.Contact;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {

    private List<Contact> mData;
    private ItemClickListener mClickListener;


    public ContactsAdapter(List<Contact> data,ItemClickListener mClickListener) {
        this.mData = data;
        this.mClickListener = mClickListener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_invite_contact, viewGroup, false);
        }
        Contact contact = mData.get(position);
        TextView nameView = view.findViewById(R.id.name);
        TextView emailView = view.findViewById(R.id.email);

        nameView.setText(contact.getName());
        emailView.setText(contact.getEmail());
        ImageButton deleteBtn = view.findViewById(R.id.deleteContact);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) mClickListener.onItemClick(view, position);
            }
        });
        return view;
    }

    public ItemClickListener getmClickListener() {
        return mClickListener;
    }

}
