/*
 * RecyclerView adapter for the VIP perks list. Row i shows text i from the string array and the
 * drawable at index i of the typed array, sized in sp at textSize (16 unless changed). A click on
 * a row's layout reports that row's position to the listener given in the constructor. The data is
 * fixed at construction, and the row count comes from the string array alone.
 */
package com.zensaza.app.ui.bevip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;

public class BvipPlusAdapter extends RecyclerView.Adapter{

    private int textSize =  16;
    private String[] plusDescriptions;
    /**
     * Read on every bind, so the TypedArray must not be recycled while the list can still bind
     * rows.
     */
    private TypedArray plusResources;
    private ItemClickListener mClickListener;
    private Context mContext;


    // data is passed into the constructor
    public BvipPlusAdapter(String[] plusDescriptions, TypedArray plusResources, Context ctx, ItemClickListener clickListener) {
        this.plusDescriptions = plusDescriptions;
        this.plusResources = plusResources;
        this.mContext = ctx;
        this.mClickListener = clickListener;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        // Applies only to rows bound after the change; rows already on screen keep their size
        // until they are rebound.
        this.textSize = textSize;
    }


    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_plus, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String developer = plusDescriptions[position];
        // Falls back to -1 when the icons array has no resource at this index.
        int res = plusResources.getResourceId(position, -1);
        viewHolder.textView.setText(developer);
        // Sized in sp so the text follows the user's system font scale.
        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        viewHolder.icon.setImageResource(res);
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, which matches the row because the
                // arrays never change after construction.
                if (mClickListener != null) mClickListener.onItemClick(view, position);
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Row count comes only from the texts, which is why the icons array must be at least this
        // long.
        return plusDescriptions.length;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        ImageView icon;
        LinearLayout layout;
        /**
         * Expects item_plus to contain views with ids textView, icon and row_layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            icon = itemView.findViewById(R.id.icon);
            layout = itemView.findViewById(R.id.row_layout);
        }
    }


    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
