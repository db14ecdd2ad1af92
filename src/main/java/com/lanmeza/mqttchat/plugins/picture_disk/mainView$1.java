package com.lanmeza.mqttchat.plugins.picture_disk;

/**
 * Add-photo listener that keeps a reference to its owning mainView.
 */
public class mainView$1 implements mainView.OnAddPhotoClickListener {
    public final mainView outer;

    public mainView$1( mainView anon) {
        this.outer = anon;
    }
}
