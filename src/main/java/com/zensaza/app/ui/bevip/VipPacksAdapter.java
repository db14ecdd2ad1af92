/*
 * RecyclerView adapter for the VIP pack grid, backed by the list passed in, which the caller fills
 * and announces with notifyDataSetChanged. Each row uses a generated item binding to show the
 * token cost and the day count with the localized days label. A tap on the card hands the whole
 * VIPPack to the current click listener.
 */
package com.zensaza.app.ui.bevip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.zensaza.app.databinding.TopBarPackItemBinding;
import com.zensaza.app.models.VIPPack;

import java.util.List;

public class VipPacksAdapter extends RecyclerView.Adapter
{

    /**
     * Not copied: the adapter reads the caller's list directly, so changes to it show after a
     * notify call.
     */
    private List<VIPPack> mPacks;
    private ItemClickListener mClickListener;
    private Context mContext;
    private LayoutInflater mInflater;


    public VipPacksAdapter(List<VIPPack> packs,Context context, ItemClickListener mClickListener) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mPacks = packs;
        this.mClickListener  = mClickListener;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because RecyclerView attaches the row itself.
        TopBarPackItemBinding topPackBinding = TopBarPackItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(topPackBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        VIPPack pack = mPacks.get(position);
        viewHolder.bindView(pack);

    }

    @Override
    public int getItemCount() {
        return mPacks.size();
    }



    public class  ViewHolder extends RecyclerView.ViewHolder
    {
        //Top bar pack item binding
        private TopBarPackItemBinding packsBinding;

        public ViewHolder(TopBarPackItemBinding topPackBinding) {
            super(topPackBinding.getRoot());
            this.packsBinding = topPackBinding;
        }

        public void bindView(VIPPack pack)
        {
            // String concatenation turns the value into a CharSequence; passing a bare int to
            // setText would instead look up a string resource with that id.
            packsBinding.tokensC.setText(""+pack.getTokens_c());
            // For example, 30 days becomes "30 " followed by the localized days string.
            packsBinding.daysC.setText(pack.getDays_c()+" "+mContext.getResources().getString(R.string.days));

            //Event click
            packsBinding.packCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is read when the tap happens, so a later setmClickListener also
                    // applies to rows already bound, and a null listener ignores taps.
                    if (mClickListener !=null)
                        mClickListener.onItemClick(v,pack);
                }
            });

        }
    }


    // Change the click listener
    public void setmClickListener(ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, VIPPack pack);
    }
}
