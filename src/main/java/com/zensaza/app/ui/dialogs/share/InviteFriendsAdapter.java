/*
 * Supplies grid cells that pair each label with the drawable resource id at the same index. It
 * keeps a Holder in each cell's tag so that recycled cells skip findViewById, and it loads icons
 * through Glide.
 */
package com.zensaza.app.ui.dialogs.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensaza.app.R;

public class InviteFriendsAdapter extends BaseAdapter {
    /**
     * Labels; their count is the cell count, and imageId must have at least as many entries.
     */
    String [] result;
    Context context;
    int [] imageId;
    /**
     * Static, so each new adapter overwrites the inflater that earlier instances use.
     */
    private static LayoutInflater inflater=null;
    public InviteFriendsAdapter(Context context, String[] prgmNameList,int[] imageId) {
        result=prgmNameList;
        this.imageId=imageId;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return result.length;
    }

    /**
     * Returns the position itself rather than the label string.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class Holder
    {
        TextView label;
        ImageView icon;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh Holder is made on every call, but for a recycled cell it is replaced by the one
        // stored in the cell's tag.
        Holder holder=new Holder();
        View rowView;
        if(convertView==null) {
            rowView = inflater.inflate(R.layout.item_invite_friends_option, null);
            holder.label = (TextView) rowView.findViewById(R.id.label);
            holder.icon= (ImageView) rowView.findViewById(R.id.icon);
            rowView.setTag(holder);
        } else {
            rowView=convertView;
            holder=(Holder) rowView.getTag();
        }
        holder.label.setText(result[position]);
        // Glide loads the resource id into the icon, so a recycled cell's earlier image is
        // replaced by the one for its new position.
        Glide.with(rowView.getContext()).load(imageId[position]).into(holder.icon);
        return rowView;
    }
}
