/*
 * Holds app-wide constants: server and web URLs, ad unit identifiers, and numeric limits and token
 * amounts, all static fields that other code reads directly.
 */
package com.zensaza.app;

public class Config {

    public final static String BASE_URL = "";

    public static final String chati_tag = "chati";
    /**
     * REST_SERVER_URL is not final, unlike BASE_URL, so code can replace it at runtime.
     */
    public static String REST_SERVER_URL = "https://app-host.example/";
    /**
     * These counts are public static but not final, unlike the strings, so any code can reassign
     * them and every later reader sees the new value.
     */
    public static int ReservationsTokens = 25;
    public static int MaxPhotosCountVip = 11;
    public static int MaxPhotosCount = 9;
    public static int maxPhotosProfile = 5;
    public static int LikesToTokens = 50;
    public static int ShareToTokens = 5;
    public static int ContactsToTokens = 5;
    public static int MaxShareContacts = 100;
    public static int offset = 20;
    public final static String Ads_Banner1 = "YOUR_BANNER1_AD_UNIT_ID";
    public final static String Ads_Banner2 = "YOUR_BANNER2_AD_UNIT_ID";
    public final static String Ads_Native = "YOUR_NATIVE_AD_UNIT_ID";

    public final static String URL_PAY_TOKENS = "https://app-host.example/pay";
    public final static String Invite_deep_url = "https://www.app-host.example/index/firebaseInviteClb";
    public final static String Invite_logo_url = "https://www.app-host.example/images/app_logo_100.png";
    public final static String facebook_url = "https://www.facebook.com/example.page";
    public final static String website_url = "https://app-host.example";
    public final static String invite_app_url = "https://play.google.com/store/apps/details?id=com.zensaza.app";

    public final static String Chati_policy_privacy_url = "https://app-host.example/privacy/index";
    public final static String Chati_terms_of_use_url = "https://app-host.example/privacy/terms";

}
