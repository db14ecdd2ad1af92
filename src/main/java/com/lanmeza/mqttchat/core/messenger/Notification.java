/*
 * Plain holder for a notification's id, title, content, icon and data, filled either through the
 * full constructor or from a JSON object.
 */
package com.lanmeza.mqttchat.core.messenger;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification {

    private int     id;
    private String  title;
    private String  content;
    private String  icon;
    private String  data;

    public Notification() {
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads each key only when it is present. A JSONException is printed, and the object is still
     * returned with whatever was set before the failure, never null. With "id":"x", for example,
     * getInt throws first and every other field stays null.
     */
    public static Notification fromJson(JSONObject json) {
        Notification contact = new Notification();
        try {
            if(json.has("id") && !json.getString("id").equals("")) {contact.setId(json.getInt("id"));}

            if(json.has("title"))   { contact.setTitle(json.getString("title"));}
            if(json.has("content")) { contact.setContent(json.getString("content"));}
            if(json.has("icon"))    { contact.setIcon(json.getString("icon"));}
            if(json.has("data"))    { contact.setData(json.getString("data"));}

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contact;
    }

    @Override
    public String toString() {
        return "[{id="+getId()+"},{title="+getTitle()+"},{content="+getContent()+"},{icon="+getIcon()+"},{data="+getData()+"}]";
    }


    public Notification(int id, String title, String content, String icon, String data) {
        setId(id);
        setTitle(title);
        setContent(content);
        setIcon(icon);
        setData(data);
    }
}
