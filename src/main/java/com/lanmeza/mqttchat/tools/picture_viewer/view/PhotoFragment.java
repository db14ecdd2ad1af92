/*
 * Displays a single photo page. The URL is kept in the fragment arguments under "photoUrl" and
 * read back in onCreateView. Glide then loads it into an image view fitted to its bounds, and a
 * not-found drawable is shown if loading fails.
 */
package com.lanmeza.mqttchat.tools.picture_viewer.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanmeza.mqttchat.tools.picture_viewer.R;

/**
 * A fragment containing a simple view.
 */
public class PhotoFragment extends Fragment {


    private String photoUrl;

    /**
     * The fragment manager rebuilds a shown page with this constructor; the URL comes back from
     * the arguments.
     */
    public PhotoFragment() {
    }

    /**
     * The URL is stored in the arguments rather than only in a field, so it survives recreation
     * through the no-argument constructor.
     */
    public PhotoFragment(String picUrl) {
        Bundle arguments = new Bundle();
        arguments.putString("photoUrl", picUrl);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        photoUrl = getArguments().getString("photoUrl");
        View v = inflater.inflate(R.layout.mqttchat_photo_layout, container, false);
        ImageView mImageView = v.findViewById(R.id.image);
        mImageView.setAdjustViewBounds(true);
        // FIT_CENTER with adjusted bounds shows the whole photo at its own aspect ratio inside the
        // page.
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // create request builder
        RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity().getApplicationContext())
                .load(photoUrl)
                .error(R.drawable.mqttchat_photo_not_found);


        // Glide is given the application context, so the request is not tied to this fragment's
        // lifecycle.
        requestBuilder.into(mImageView);
        return v;
    }
}
