/*
 * Builds a user from a Facebook profile JSONObject by copying each field that is present, then
 * sets ok to mark whether email, gender and a country are all known. fromFbJson returns null on
 * any JSONException, including when a nested picture or location object lacks its expected keys.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUser extends UserA {

   public final static String INCOMPLETE_INFO="INCOMPLETE_INFO";

    @Expose
    @SerializedName("fb_country")
    private  String fb_country;

    @Expose
    @SerializedName("ok")
    //ok=1 if user has email && gender && country
    private  int ok;

    /**
     * Gender -1 and country 0 act as unknown, and checkOk treats a gender below 0 or a country of
     * 0 as missing.
     */
    public FacebookUser(){
        super();
        account=new Account();
        super.setGender(-1);
        super.setCountry(0);
    }

    public static FacebookUser fromFbJson(JSONObject jsonObject){

        try{
            FacebookUser facebookUser=new FacebookUser();

            if(jsonObject.has("id")){
                facebookUser.setFacebook_id(jsonObject.getString("id"));
            }
            if(jsonObject.has("first_name")){
                facebookUser.setName(jsonObject.getString("first_name"));
            }
            if(jsonObject.has("last_name")){
                facebookUser.setSurName(jsonObject.getString("last_name"));
            }
            if(jsonObject.has("email")){
                facebookUser.setEmail(jsonObject.getString("email"));
                // An email present in the profile marks the account verified.
                facebookUser.getAccount().setVerified(true);
            }
            if (jsonObject.has("gender")) {
                // Any gender string other than "male" maps to 1: "male" gives 0, while "female" or
                // any other value gives 1.
                facebookUser.setGender(jsonObject.getString("gender").equals("male") ? 0 : 1);
            }
            if(jsonObject.has("picture")){
               JSONObject jsonObjectPicture=jsonObject.getJSONObject("picture");
               String url=jsonObjectPicture.getJSONObject("data").getString("url");
                facebookUser.setAvatar_link(url);
            }
            if(jsonObject.has("location")){
                // Expects location.location.country; if either nested level is absent,
                // getJSONObject throws and the whole parse returns null.
                facebookUser.fb_country=jsonObject.getJSONObject("location").getJSONObject("location").getString("country");
            }

            facebookUser.checkOk();
            return facebookUser;

        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }

    }

    public String getFb_country() {
        return fb_country;
    }

    public void checkOk(){
        // Example: with an email set, gender 0, fb_country null and country 0, ok is 0; the same
        // values with country 12 give ok 1.
        ok=((getEmail()!=null&& getGender()>=0&&(fb_country!=null||getCountry()>0))?1:0);
    }

    public int getOk() {
        return ok;
    }
}
