/*
 * Shows a single banner ad as the only row of a RecyclerView. The adapter always reports one item,
 * creates one holder type from the banner item binding, and on each bind the holder builds a new
 * AdRequest and loads it into the binding's adView before attaching an AdListener.
 */
package com.zensaza.app.tools.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.BannerAdsItemBinding;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdsAdapter extends RecyclerView.Adapter {

    private Context context;


    public BannerAdsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        BannerAdsItemBinding binding = BannerAdsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NativeAdItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        NativeAdItemViewHolder nativeAdItemViewHolder = (NativeAdItemViewHolder) holder;
        nativeAdItemViewHolder.bindView();
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, so position is always 0 and exactly one banner slot is shown whatever
        // else is in the list.
        return 1;
    }

    public class NativeAdItemViewHolder extends RecyclerView.ViewHolder {

        private BannerAdsItemBinding binding;

        public NativeAdItemViewHolder(BannerAdsItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bindView() {
            // A new request is built on every bind, so each time RecyclerView rebinds this row,
            // for example after it scrolls back into view, the banner is requested again.
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);

            // AdView keeps one listener, so each bind replaces the listener set by the previous
            // bind of the same holder.
            binding.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }
    }
}
