package com.lanmeza.mqttchat.modules.visio.models;

import java.io.Serializable;

public class FSData implements Serializable {


    public String action ;
    public String cmd ;
    public int fromUserId;
    public int id;
    public  int da;
    public  int db;
    public String contactName;
    public String contactAvatar;
    public String packet ;

    // extraInt1 is accepted but not stored
    public FSData(String action, int fromUserId, int extraInt1, int id, String cmd, int da, int db, String packet)
    {
        this.action =action ;
        this.fromUserId=fromUserId ;
        this.id=id ;
        this.cmd=cmd ;
        this.da=da ;
        this.db=db ;
        setPacket(packet);
    }

    public void setPacket(String packet) {
        this.packet =packet ;
    }
}
