/*
 * Holds a user's privacy choices as string codes (the sc_* fields) and notification switches as
 * Booleans (the sne_* and snc_* fields). It moves them between JSON, app preferences and single
 * remote updates. The sc_* and sne_* fields are exposed to Gson under the same names used as
 * preference keys. The snc_* fields are transient and unannotated, so Gson skips them and only
 * fromFile fills them. fromFile loads every field from preferences with fixed defaults,
 * updateSettingsRemote changes one field in memory, and save writes the exposed fields back, so a
 * change is stored only once save is called. Getters return null for any field not yet filled.
 */
package com.zensaza.app.models;

import com.zensaza.app.app.App;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {

    /**
     * These codes have the same form as the sc_* values, and fromFile's defaults match them: "1"
     * is ALL_TOKENS, "2" is CONTACTS and "0" is ALL.
     */
    public static String ALL_TOKENS = "1";
    public static String NONE = "4";

    public static String ALL = "0";
    public static String CONTACTS_TOKENS = "3";
    public static String CONTACTS = "2";
    @Expose
    @SerializedName("sc_messages")
    private String sc_messages;
    @Expose
    @SerializedName("sc_audio")
    private String sc_audio;
    @Expose
    @SerializedName("sc_video")
    private String sc_video;
    @Expose
    @SerializedName("sc_contacts")
    private String sc_contacts;
    @Expose
    @SerializedName("sc_medias")
    private String sc_medias;
    @Expose
    @SerializedName("sc_add_friends_r")
    private String sc_add_friends_r;


    @Expose
    @SerializedName("sne_add_friends_a")
    private Boolean sne_add_friends_a;
    @Expose
    @SerializedName("sne_add_friends_r")
    private Boolean sne_add_friends_r;
    @Expose
    @SerializedName("sne_messages")
    private Boolean sne_messages;
    @Expose
    @SerializedName("sne_visitors")
    private Boolean sne_visitors;
    @Expose
    @SerializedName("sne_likes")
    private Boolean sne_likes;
    @Expose
    @SerializedName("sne_others")
    private Boolean sne_others;
    //snc
    private transient Boolean snc_messages;
    private transient Boolean snc_visitors;
    private transient Boolean snc_others;
    private transient Boolean snc_likes;





    //generale getter

    public String getSc_messages() {
        return sc_messages;
    }

    public String getSc_audio() {
        return sc_audio;
    }

    public String getSc_video() {
        return sc_video;
    }

    public String getSc_contacts() {
        return sc_contacts;
    }

    public String getSc_medias() {
        return sc_medias;
    }

    public String getSc_add_friends_r() {
        return sc_add_friends_r;
    }






    //notification
    public Boolean getSne_add_friends_a() {
        return sne_add_friends_a;
    }

    public Boolean getSne_add_friends_r() {
        return sne_add_friends_r;
    }

    public Boolean getSne_messages() {
        return sne_messages;
    }



    public Boolean getSne_visitors() {
        return sne_visitors;
    }

    public Boolean getSne_likes() {
        return sne_likes;
    }

    public Boolean getSne_others() {
        return sne_others;
    }


    /**
     * Writes the six sc_* strings and six sne_* Booleans, each under its JSON name as the key, so
     * fromFile reads the same keys back. The snc_* flags are not written here. Values are passed
     * on exactly as the getters return them, including null.
     */
    public void save(){
        App.getInstance().getStoragePrefs().updateValueString("sc_messages", getSc_messages());
        App.getInstance().getStoragePrefs().updateValueString("sc_audio", getSc_audio());
        App.getInstance().getStoragePrefs().updateValueString("sc_video", getSc_video());
        App.getInstance().getStoragePrefs().updateValueString("sc_contacts", getSc_contacts());
        App.getInstance().getStoragePrefs().updateValueString("sc_medias", getSc_medias());
        App.getInstance().getStoragePrefs().updateValueString("sc_add_friends_r", getSc_add_friends_r());

        App.getInstance().getStoragePrefs().updateValueBoolean("sne_add_friends_a", getSne_add_friends_a());
        App.getInstance().getStoragePrefs().updateValueBoolean("sne_add_friends_r", getSne_add_friends_r());
        App.getInstance().getStoragePrefs().updateValueBoolean("sne_messages", getSne_messages());
        App.getInstance().getStoragePrefs().updateValueBoolean("sne_visitors", getSne_visitors());
        App.getInstance().getStoragePrefs().updateValueBoolean("sne_likes", getSne_likes());
        App.getInstance().getStoragePrefs().updateValueBoolean("sne_others", getSne_others());


    }
//fromFile

    public void fromFile(){



        // Each read supplies a default for a missing key. sc_messages falls back to "1", sc_audio
        // and sc_video to "2", and the remaining sc_* keys to "0". Setters and direct assignments
        // are interchangeable here, since the setters only assign.
        setSc_messages(App.getInstance().getStoragePrefs().getSharedPreferences().getString("sc_messages", "1"));
        sc_audio = App.getInstance().getStoragePrefs().getSharedPreferences().getString("sc_audio", "2");
        sc_video = App.getInstance().getStoragePrefs().getSharedPreferences().getString("sc_video", "2");
        setSc_contacts(App.getInstance().getStoragePrefs().getSharedPreferences().getString("sc_contacts", "0"));
        setSc_medias(App.getInstance().getStoragePrefs().getSharedPreferences().getString("sc_medias", "0"));
        setSc_add_friends_r(App.getInstance().getStoragePrefs().getSharedPreferences().getString("sc_add_friends_r", "0"));

        // sne_add_friends_a and sne_add_friends_r default to true, and the other four sne_* flags
        // default to false.
        sne_add_friends_a = App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("sne_add_friends_a", true);
        sne_add_friends_r = App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("sne_add_friends_r", true);
        sne_messages = App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("sne_messages", false);
        sne_visitors = App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("sne_visitors", false);
        sne_likes = App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("sne_likes", false);
        sne_others = App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("sne_others", false);
        // snc_messages and snc_others default to true, and snc_visitors and snc_likes to false.
        // These keys are not among the ones save writes.
        setSnc_messages(App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("snc_messages", true));
        setSnc_visitors(App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("snc_visitors", false));
        setSnc_likes(App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("snc_likes", false));
        setSnc_others(App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("snc_others", true));

    }



    /**
     * Applies one field change by matching getFieldName() against the JSON names. The value is
     * cast to String for sc_* names and to Boolean for sne_* names, so a value of another type
     * throws ClassCastException, and a null field name throws NullPointerException on equals.
     * Unknown names and the snc_* names are ignored. Nothing is persisted until save runs.
     * Example: name "sne_likes" with Boolean.TRUE sets sne_likes to true.
     */
    public void updateSettingsRemote(ItemSetting itemSetting){
        if(itemSetting.getFieldName().equals("sc_messages")){
            setSc_messages((String) itemSetting.getFieldValue());
        }else  if(itemSetting.getFieldName().equals("sc_audio")){
            sc_audio = (String) itemSetting.getFieldValue();
        }else  if(itemSetting.getFieldName().equals("sc_video")){
            sc_video = (String) itemSetting.getFieldValue();
        }else  if(itemSetting.getFieldName().equals("sc_contacts")){
            setSc_contacts((String) itemSetting.getFieldValue());
        }else  if(itemSetting.getFieldName().equals("sc_medias")){
            setSc_medias((String) itemSetting.getFieldValue());
        }else  if(itemSetting.getFieldName().equals("sc_add_friends_r")){
            setSc_add_friends_r((String) itemSetting.getFieldValue());
        }else  if(itemSetting.getFieldName().equals("sne_messages")){
            sne_messages = (Boolean) itemSetting.getFieldValue();
        }else  if(itemSetting.getFieldName().equals("sne_add_friends_a")){
            sne_add_friends_a = (Boolean) itemSetting.getFieldValue();
        }else  if(itemSetting.getFieldName().equals("sne_add_friends_r")){
            sne_add_friends_r = (Boolean) itemSetting.getFieldValue();
        }else  if(itemSetting.getFieldName().equals("sne_likes")){
            sne_likes = (Boolean) itemSetting.getFieldValue();
        }else  if(itemSetting.getFieldName().equals("sne_others")){
            sne_others = (Boolean) itemSetting.getFieldValue();
        }else  if(itemSetting.getFieldName().equals("sne_visitors")){
            sne_visitors = (Boolean) itemSetting.getFieldValue();
        }
    }

    /**
     * Null until fromFile runs, since Gson never fills this transient field.
     */
    public Boolean getSnc_messages() {
        return snc_messages;
    }

    public void setSnc_messages(Boolean snc_messages) {
        this.snc_messages = snc_messages;
    }

    public Boolean getSnc_visitors() {
        return snc_visitors;
    }

    public void setSnc_visitors(Boolean snc_visitors) {
        this.snc_visitors = snc_visitors;
    }

    public Boolean getSnc_likes() {
        return snc_likes;
    }

    public void setSnc_likes(Boolean snc_likes) {
        this.snc_likes = snc_likes;
    }

    public Boolean getSnc_others() {
        return snc_others;
    }

    public void setSnc_others(Boolean snc_others) {
        this.snc_others = snc_others;
    }

    public void setSc_messages(String sc_messages) {
        this.sc_messages = sc_messages;
    }

    public void setSc_add_friends_r(String sc_add_friends_r) {
        this.sc_add_friends_r = sc_add_friends_r;
    }

    public void setSc_medias(String sc_medias) {
        this.sc_medias = sc_medias;
    }

    public void setSc_contacts(String sc_contacts) {
        this.sc_contacts = sc_contacts;
    }
}
