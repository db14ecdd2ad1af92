/*
 * Paged adapter for photos that adds one footer row after the photos while a network state is set
 * and is not LOADED. The footer shows a spinner or an error. View type 0 is the footer and 1 is a
 * photo. setNetworkState sends the insert, remove or change matching each state change. Photo
 * clicks go to the ItemClickListener with the holder's current position.
 */
package com.zensaza.app.ui.main.fragments.photos;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.NetworkItemBinding;
import com.zensaza.app.databinding.PhotosItemBinding;
import com.zensaza.app.models.Photo;
import com.zensaza.app.utils.NetworkState;

public class PhotosAdapter extends PagedListAdapter<Photo, RecyclerView.ViewHolder> {
    private Context context;
    private NetworkState networkState;
    private ItemClickListener mClickListener;

    protected PhotosAdapter(Context context, ItemClickListener listener) {
        super(Photo.DIFF_CALLBACK);

        this.context = context;
        this.mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 20 photos with a load running give 21 rows, and position 20 is the footer.
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last position can be the footer.
        if (hasExtraRow() && position == getItemCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    public boolean hasExtraRow() {

        // Compared by identity with the LOADED constant. A null state, before the first call to
        // setNetworkState, shows no footer.
        return networkState != null && networkState != NetworkState.LOADED;
    }

    public void setNetworkState(NetworkState newNetworkState) {
        NetworkState previousState = this.networkState;
        // Read before the new state is stored so the old and new footer presence can be compared.
        boolean wasExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean hasExtraRow = hasExtraRow();
        if (wasExtraRow != hasExtraRow) {
            if (wasExtraRow) {
                // getItemCount no longer counts the footer, so it equals the old footer position.
                // With 20 photos, position 20 is removed.
                notifyItemRemoved(getItemCount());
            } else {
                // super.getItemCount leaves out the footer, so it gives the new footer's position.
                notifyItemInserted(super.getItemCount());
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            // The footer stays but the state object changed, for example from loading to failed,
            // so only the last row is rebound.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            NetworkItemBinding binding = NetworkItemBinding.inflate(layoutInflater, parent, false);
            holder = new NetworkStateItemViewHolder(binding);
        } else {
            PhotosItemBinding binding = PhotosItemBinding.inflate(layoutInflater, parent, false);
            holder = new PhotosViewHolder(binding);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type picks the binding. The footer shows the adapter's current state, not a
        // per-item value.
        if (holder instanceof PhotosViewHolder) {
            ((PhotosViewHolder )holder).bindTo(getItem(position), position);
        } else {
            ((NetworkStateItemViewHolder) holder).bindView(networkState);
        }
    }

    public class PhotosViewHolder extends RecyclerView.ViewHolder {
        private PhotosItemBinding binding;

        public PhotosViewHolder(@NonNull PhotosItemBinding binding)  {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindTo(Photo photo, int position) {
            photo.buildPhoto(context, binding.photo);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The photo id becomes the shared-element transition name. The API exists only
                // from Lollipop on.
                binding.photo.setTransitionName(String.valueOf(photo.getId()));
            }
            binding.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because items can shift after binding. NO_POSITION means
                    // the holder is being removed, and then the click is dropped.
                    int currentPosition = getAdapterPosition();
                    if (mClickListener != null && currentPosition != RecyclerView.NO_POSITION) mClickListener.onItemClick(v, photo, currentPosition);
                }
            });
        }
    }

    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {
        private NetworkItemBinding binding;

        public NetworkStateItemViewHolder(@NonNull NetworkItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindView(NetworkState networkState) {
            // RUNNING shows the spinner and FAILED shows the message. Any other state, or null,
            // hides both.
            if (networkState != null && networkState.getStatus() == NetworkState.Status.RUNNING) {
                binding.progressBar.setVisibility(View.VISIBLE);
            } else {
                binding.progressBar.setVisibility(View.GONE);
            }

            if (networkState != null && networkState.getStatus() == NetworkState.Status.FAILED) {
                binding.errorMsg.setVisibility(View.VISIBLE);
                binding.errorMsg.setText(networkState.getMsg());
            } else {
                binding.errorMsg.setVisibility(View.GONE);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, Photo photo, int position);
    }
}
