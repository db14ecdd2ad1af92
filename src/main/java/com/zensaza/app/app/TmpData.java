package com.zensaza.app.app;

import com.zensaza.app.models.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a photo list from a screen to the photo viewers, which index it with currentPosition.
 */
public class TmpData {

    public static int currentPosition;

    private List<Photo> photos = new ArrayList<>();

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    /**
     * Index of the photo with this id in the list, or -1 when it is absent.
     */
    public int PhotoIndexFromArray(int photoId) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getId() == photoId) return i;
        }
        return -1;
    }
}
