/*
 * Holds one message acknowledgement: the message tag, its server id, whether it was delivered, and
 * a timestamp string. AckFromJSON builds one from a compact JSON object with short keys, and the
 * five-argument constructor builds one from values that are already known.
 */
package com.lanmeza.mqttchat.core.messenger;

import org.json.JSONObject;

public class Ack  {
    private String tag;
    private int id;
    private boolean delivred;
    private String timesTamp;

    public Ack() {

    }

    /**
     * Each key is optional. A missing key keeps the default, so the tag and timestamp stay null,
     * id stays 0 and delivered stays false.
     */
    public static Ack AckFromJSON(JSONObject object){
        Ack m = new Ack();
        try {
            if (object.has("tag")) m.tag = object.getString("tag");
            if (object.has("id")) m.id = object.getInt("id");
            // Only the integer 1 means delivered. For example, "d":0 or "d":2 both give false.
            if (object.has("d")) m.delivred = (object.getInt("d")==1)?true:false;
            if (object.has("t")) m.timesTamp = object.getString("t");
            return m;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getTimesTamp() {
        return timesTamp;
    }

    public boolean isDelivred() {
        return delivred;
    }

    public void setTimesTamp(String timesTamp) {
        this.timesTamp = timesTamp;
    }
@Override
    public String toString() {
        return "["+
                "{id="+getId()+"},"+
                "{delivred="+isDelivred()+"},"+
                "{tag="+getTag()+"},"+
                "{timestamp="+getTimesTamp()+"}"+
                "]";
    }

    /**
     * The index argument is not stored; only the id, tag, delivered flag and timestamp are kept.
     */
    public Ack(int index,int id,String tag,boolean delivred,String timestamp){
        this.delivred = delivred;
        this.tag = tag;
        this.id = id;
        this.timesTamp = timestamp;
    }
}
