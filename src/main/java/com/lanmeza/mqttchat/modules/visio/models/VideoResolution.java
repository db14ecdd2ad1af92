package com.lanmeza.mqttchat.modules.visio.models;

import java.util.List;

public class VideoResolution {
    public int width;
    public int height;
    public int sfp;

    public static List<VideoResolution> allRs;

    public VideoResolution(int width, int height, int sfp)
    {
        this.width=width;
        this.height=height;
        this.sfp=sfp;
    }

    @Override
    public String toString() {
        return width+"x"+height+"x"+sfp;
    }
}
