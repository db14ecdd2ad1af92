package com.zensaza.app.ui.main.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zensaza.app.R;

/**
 * Asks where a new photo comes from: a selfie taken with the camera, or the gallery. The sheet
 * stays open; the caller dismisses it once the photo is chosen.
 */
public class BottomSheetAddPhoto extends BottomSheetDialogFragment {

    private bottomSheetAddPhotoListener mListener;

    /**
     * Used by the fragment manager when it recreates the sheet; such a sheet has no listener and
     * closes at once.
     */
    public BottomSheetAddPhoto() {
    }

    public BottomSheetAddPhoto(bottomSheetAddPhotoListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_add_photo, container, false);
        view.findViewById(R.id.camBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAddPhotoCamClick();
            }
        });
        view.findViewById(R.id.galleryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAddPhotoGalleryClick();
            }
        });
        return view;
    }

    public interface bottomSheetAddPhotoListener {
        void onAddPhotoCamClick();

        void onAddPhotoGalleryClick();
    }
}
