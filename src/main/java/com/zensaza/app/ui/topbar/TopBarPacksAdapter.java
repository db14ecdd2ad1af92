/*
 * Binds a shared list of top-bar packs to pack cards and forwards each card click, with its
 * adapter position, to one registered ItemClickListener. The list is read directly, so the owner
 * changes it and then notifies the adapter.
 */
package com.zensaza.app.ui.topbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.zensaza.app.databinding.TopBarPackItemBinding;
import com.zensaza.app.models.TopBarPack;

import java.util.List;

public class TopBarPacksAdapter extends RecyclerView.Adapter {

    private List<TopBarPack> mPacks;
    private LayoutInflater mInflater;
    private Context mContext;
    private ItemClickListener mClickListener;

    public TopBarPacksAdapter(List<TopBarPack> packs, Context context){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mPacks = packs;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopBarPackItemBinding itemBinding = TopBarPackItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always succeeds.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindView(mPacks.get(position));
    }

    @Override
    public int getItemCount() {
        return mPacks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TopBarPackItemBinding packsBinding;

        public ViewHolder (TopBarPackItemBinding binding){
            super(binding.getRoot());
            this.packsBinding = binding;
        }
        public void bindView(TopBarPack topBarPack){
            // Numbers become text by string concatenation, so a 7-day pack shows as 7, a space,
            // then the localized days word.
            packsBinding.tokensC.setText(""+topBarPack.getTokens_c());
            packsBinding.daysC.setText(""+topBarPack.getDays_c()+" "+mContext.getResources().getString(R.string.days));
            packsBinding.packCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until setmClickListener has been called. The position is looked
            // up at click time, so it follows changes to the list.
            if (mClickListener != null) mClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public void setmClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }
}
