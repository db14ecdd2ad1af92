/*
 * Pairs a photo id with its like count in two public, mutable fields.
 */
package com.zensaza.app.models;

public class PhotoLikesTuple {
    public int photoId;
    public int likes;

    public PhotoLikesTuple(int photoId, int likes) {
        this.likes = likes;
        this.photoId = photoId;
    }
}
