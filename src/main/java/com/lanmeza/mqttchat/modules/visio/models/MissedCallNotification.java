package com.lanmeza.mqttchat.modules.visio.models;

public class MissedCallNotification {

    public int fromUserId;
    public long timestamp;

    public MissedCallNotification(int fromUserId, long timestamp) {
        setFromUserId(fromUserId);
        setTimestamp(timestamp);
    }

    public void setFromUserId(int fromUserId)
    {
        this.fromUserId=fromUserId ;
    }
    public void setTimestamp(long timestamp)
    {
        this.timestamp=timestamp ;
    }
}
