package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Relation {
    @Expose
    @SerializedName("likes")
    private Boolean likes;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * No-arg constructor lets Gson build the object. likes stays null when the key is absent.
     */
    public Relation() {
    }

    public Boolean getLikes() {
        return likes;
    }

    public void setLikes(Boolean likes) {
        this.likes = likes;
    }

    public enum RELATION {I, F, FR, B, FA}

    ;

    public RELATION getRelation() {
        // A null relation, whether absent from the JSON or never set, reads as I.
        return relation == null ? RELATION.I : relation;
    }

    public void setRelation(RELATION r) {
        this.relation = r;
    }

    @Expose
    @SerializedName("relation")
    private RELATION relation;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Relation(RELATION relation) {
        this.relation = relation;
    }

}
