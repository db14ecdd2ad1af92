/*
 * Shows one native ad as the only row of a RecyclerView, rendered through a template view. Each
 * holder builds its AdLoader once, in its constructor, using the outer adapter's context. bindView
 * asks for an ad only while adLoaded is false. When an ad arrives, the load listener styles the
 * template, attaches the ad, sets adLoaded and makes the template visible. The flag is shared per
 * holder between that listener and bindView, so rebinding a holder that already shows an ad sends
 * no new request.
 */
package com.zensaza.app.tools.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.NativeAdsItemBinding;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdsAdapter extends RecyclerView.Adapter {

    /**
     * Read by each holder's constructor, as an inner class, to build its AdLoader.
     */
    private Context context;


    public NativeAdsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NativeAdsItemBinding binding = NativeAdsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NativeAdItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NativeAdItemViewHolder nativeAdItemViewHolder = (NativeAdItemViewHolder) holder;
        nativeAdItemViewHolder.bindView();
    }

    @Override
    public int getItemCount() {
        // Always one row, so only one holder, and one AdLoader, is created for this adapter.
        return 1;
    }

    public class NativeAdItemViewHolder extends RecyclerView.ViewHolder {

        private NativeAdsItemBinding binding;
        /**
         * Built once per holder so repeated binds reuse the same loader instead of creating a new
         * one.
         */
        private AdLoader adLoader;
        private boolean adLoaded = false;

        /**
         * Only sets up the loader; no request is sent until bindView runs.
         */
        public NativeAdItemViewHolder(NativeAdsItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;

            // Setup AdLoader that will load Ad

            adLoader = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                        private ColorDrawable background;


                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();

                            binding.nativeTemplateView.setStyles(styles);
                            binding.nativeTemplateView.setNativeAd(nativeAd);
                            // Set before the view is shown, so any later bind of this holder skips
                            // the request.
                            adLoaded = true;
                            // Visibility is raised only here, so the template keeps its layout's
                            // initial state until an ad has been attached.
                            binding.nativeTemplateView.setVisibility(View.VISIBLE);
                        }

                    })
                    .withAdListener(new AdListener() {
                        // A failed load leaves adLoaded false, so the next bindView for this
                        // holder sends a fresh request.
                        @Override
                        public void onAdFailedToLoad(LoadAdError adErrorIn) {

                        }
                    })
                    .build();


        }


        public void bindView() {

            // Stops rebinding, such as scrolling the row off and back on screen, from replacing an
            // ad that is already shown.
            if (!adLoaded) {
                loadNativeAd();
            }

        }


        private void loadNativeAd() {

            // Each attempt uses a newly built request.
            AdRequest adRequest = new AdRequest.Builder().build();

            adLoader.loadAd(adRequest);

        }

    }
}
