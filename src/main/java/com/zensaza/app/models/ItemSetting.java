package com.zensaza.app.models;

import com.zensaza.app.app.App;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One setting of the logged user: a String value for country, city and sc_*, a Boolean for sne_*.
 */
public class ItemSetting {

    @Expose
    @SerializedName("userid")
    private int userId;
    @Expose
    @SerializedName("field")
    private String fieldName;
    @Expose
    @SerializedName("value")
    private Object fieldValue;

    public ItemSetting(String fieldName, Object fieldValue) {
        this.userId = App.getInstance().getLoggedUser().getUserId();
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Object getFieldValue() {
        return fieldValue;
    }
}
