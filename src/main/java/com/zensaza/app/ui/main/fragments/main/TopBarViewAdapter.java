/*
 * Adapter with one row that holds a nested horizontal RecyclerView, whose items come from the
 * given ConcatAdapter. Each bind attaches a new left-to-right layout manager and the adapter to
 * the inner list. It also keeps that inner RecyclerView so callers can reach it.
 */
package com.zensaza.app.ui.main.fragments.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.TopBarRecycleViewItemBinding;

public class TopBarViewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ConcatAdapter adapter;
    /**
     * Null until the row is first bound, then replaced on each bind.
     */
    private RecyclerView TopBarRecycleView;

    public TopBarViewAdapter(Context context, ConcatAdapter concatAdapter) {
        mContext = context;
        setAdapter(concatAdapter);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TopBarRecycleViewItemBinding binding = TopBarRecycleViewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TopBarViewAdapter.TopBarRecycleViewViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopBarRecycleViewViewHolder viewHolder = (TopBarRecycleViewViewHolder) holder;

        // A horizontal layout manager that is not reversed, so items run left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);

        TopBarRecycleView = viewHolder.binding.topBarRecycleView;

        viewHolder.binding.topBarRecycleView.setLayoutManager(layoutManager);
        // Only the adapter stored at bind time is attached to the inner list.
        viewHolder.binding.topBarRecycleView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // The adapter always has exactly one row.
        return 1;
    }

    public class TopBarRecycleViewViewHolder extends RecyclerView.ViewHolder {
        private TopBarRecycleViewItemBinding binding;

        public TopBarRecycleViewViewHolder(TopBarRecycleViewItemBinding topBarRecycleViewItemBinding) {
            super(topBarRecycleViewItemBinding.getRoot());
            binding = topBarRecycleViewItemBinding;
        }
    }

    /**
     * A new adapter set here is used only at the next bind; an inner list that is already bound
     * keeps the old one.
     */
    public void setAdapter(ConcatAdapter concatAdapter) {
        adapter = concatAdapter;
    }

    /**
     * Returns null if the row has not been bound yet.
     */
    public RecyclerView getTopBarRecycleView() {
        return TopBarRecycleView;
    }

}
