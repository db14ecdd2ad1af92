package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Who may call a user, as Settings codes: audio and video.
 */
public class VisioSC {

    @Expose
    @SerializedName("sc_audio")
    private int sc_audio;
    @Expose
    @SerializedName("sc_video")
    private int sc_video;

    public int getSc_audio() {
        return sc_audio;
    }

    public int getSc_video() {
        return sc_video;
    }
}
