package com.lanmeza.mqttchat.plugins.picture_disk;

/**
 * Add-photo listener that keeps a reference to its owning mainView.
 */
public class mainViewPhotoListener implements mainView.OnAddPhotoClickListener {
    public final mainView owner;

    public mainViewPhotoListener( mainView anon) {
        this.owner = anon;
    }
}
