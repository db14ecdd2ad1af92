/*
 * Shows paged token operations in a RecyclerView. While a later page is loading or has failed, it
 * adds one trailing row with a progress bar or error text. setNetworkState decides whether that
 * row exists and sends the matching insert, remove or change notification. getItemCount and
 * getItemViewType both count that row, so they must agree with hasExtraRow. Item rows show a logo
 * or the other user's avatar, the signed token count, a relative date and a label looked up as a
 * string resource.
 */
package com.zensaza.app.ui.main.fragments.tokens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.NetworkItemBinding;
import com.zensaza.app.databinding.TokensOpItemBinding;
import com.zensaza.app.models.TokenOp;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class TokensAdapter extends PagedListAdapter<TokenOp, RecyclerView.ViewHolder> {

    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_ITEM = 1;
    
    private Context context;
    /**
     * This is null until the first status arrives; null and LOADED both mean no extra row.
     */
    private NetworkState networkState;
    private TokensOpClickListener listener;

    public TokensAdapter(Context context, TokensOpClickListener listener) {
        super(TokenOp.DIFF_CALLBACK);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: with 20 loaded operations and a pending page, the adapter reports 21 rows.
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The extra row is always the last position, e.g. position 20 of 21.
        if (hasExtraRow() && position == getItemCount() - 1) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ITEM;
        }
    }

    private boolean hasExtraRow() {
        // This compares by reference to the shared LOADED instance, so any other state keeps the
        // row, including a newly built FAILED one.
        return networkState != null && networkState != NetworkState.LOADED;
    }

    public void setNetworkState(NetworkState newNetworkState) {
        // The old state and row presence must be captured before the field changes, since
        // hasExtraRow reads the field.
        NetworkState previousState = this.networkState;
        boolean previousExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean newExtraRow = hasExtraRow();
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                // After the change getItemCount no longer counts the row, so it equals the row's
                // old index: 21 rows become 20, and index 20 is removed.
                notifyItemRemoved(getItemCount());
            } else {
                // The row is now counted, so it sits at getItemCount() - 1.
                notifyItemInserted(getItemCount() - 1);
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            // The row stays but its state differs, e.g. LOADING to FAILED, so only a rebind is
            // needed to swap the progress bar for the error text.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PROGRESS) {
            NetworkItemBinding networkItemBinding = NetworkItemBinding.inflate(layoutInflater, parent, false);
            return new NetworkStateItemViewHolder(networkItemBinding);
        } else {
            TokensOpItemBinding tokensOpItemBinding = TokensOpItemBinding.inflate(layoutInflater, parent, false);
            return new TokensViewHolder(tokensOpItemBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the position, decides the binding; getItem on an item position also
        // lets the paged list load more near it.
        if (holder instanceof TokensViewHolder) {
            ((TokensViewHolder) holder).bindTo(getItem(position), position);
        } else {
            ((NetworkStateItemViewHolder) holder).bindView(networkState);
        }
    }

    public class TokensViewHolder extends RecyclerView.ViewHolder {

        private TokensOpItemBinding binding;

        public TokensViewHolder(TokensOpItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindTo(TokenOp _op, int position) {
            final TokenOp op = _op;
            // User id 0 marks an operation with no other user, shown with the logo only; the
            // fragment's onItemClick also ignores such rows.
            if (op.getUser().getUserId() == 0){
                // show just tokens logo
                binding.chatiLogo.setVisibility(View.VISIBLE);
                binding.userView.setVisibility(View.GONE);
            }else{
                binding.chatiLogo.setVisibility(View.GONE);
                binding.userView.setVisibility(View.VISIBLE);

                // show user view if has a user
                binding.userView.renderAvatar(op.getUser().getGender(), op.getUser().getAvatar_link());
                binding.userView.setUserStatus(op.getUser().getStatus());
                binding.userView.setVip(op.getUser().getAccount().isVip());
            }
            // The listener is set on every bind because holders are recycled and the closure must
            // hold the current op.
            binding.tokensHistLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(view, op);
                }
            });

            binding.dateOp.setText(Util.covertTimeToText(context, op.getDateOp()));

            // Type 0 is shown as a debit: type 0 with count 5 gives -5, and any other type gives
            // +5.
            binding.tokensCount.setText((op.getType() == 0 ? "-" : "+") + op.getCount());

            try {
                // The label names a string resource. getIdentifier returns 0 when none matches,
                // and setText(0) then throws, which the catch turns into empty text.
                int resId = context.getResources().getIdentifier(op.getLabel(),
                        "string", context.getPackageName());
                binding.tokensOps.setText(resId);
            } catch (Exception e) {
                binding.tokensOps.setText("");
                e.printStackTrace();
            }

        }
    }

    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {

        private NetworkItemBinding binding;

        public NetworkStateItemViewHolder(NetworkItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindView(NetworkState networkState) {
            // Progress shows only for RUNNING and the message only for FAILED; a null state hides
            // both.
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

    public interface TokensOpClickListener {
        void onItemClick(View v, TokenOp op);
    }
}
