/*
 * Shows one ad view, fetched from the ads manager for a fixed location, as the single item of a
 * RecyclerView list so that it can be joined with other adapters. onCreateViewHolder inflates a
 * container row, and onBind moves the shared ad view into that row after detaching it from
 * wherever it was last placed.
 */
package com.lanmeza.mqttchat.gui.ui.ads;

import app.chat.ui.databinding.AdItemBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.ads.AdsManager;

public class BannerAdAdapter extends RecyclerView.Adapter {

    /**
     * The location passed to the ads manager on every bind; the inner holder reads it.
     */
    public AdsManager.AdLocation mLocation;
    public BannerAdAdapter(Context context, AdsManager.AdLocation location) {
        mLocation = location;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdItemBinding binding = AdItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NativeAdItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NativeAdItemViewHolder itemHolder = (NativeAdItemViewHolder) holder;
        itemHolder.onBind();
    }

    @Override
    public int getItemCount() {
        // Always one item, even when no ad view exists for the location; the row then keeps only
        // what the inflated layout contains.
        return 1;
    }

    public class NativeAdItemViewHolder extends RecyclerView.ViewHolder {

        public AdItemBinding binding;

        public NativeAdItemViewHolder(AdItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind() {
            final View ad_layout = MqttChatA.getInstance().getAdsManager().getViewByAdLocation(mLocation);

            if (ad_layout != null) {

                // the ad view may still be attached to a previous container
                if (ad_layout.getParent() != null) {
                    ((ViewGroup) ad_layout.getParent()).removeAllViews();
                }

                // A view can have only one parent, so addView would throw if the detach above were
                // skipped; clearing root first keeps at most one ad in the row across rebinds.
                binding.root.removeAllViews();
                binding.root.addView(ad_layout);

            }
        }
    }
}
