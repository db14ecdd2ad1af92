package com.zensaza.app.app;

/**
 * The search filter of the users and photos lists, kept in the storage prefs. Flags are 0/1; the
 * country code is the filter's spinner position: 0 for all, otherwise the country id. Until the
 * user saves a filter, it looks for the other gender in the user's own country.
 */
public class SearchFilter {

    private static final String MEN = "sf_men";
    private static final String WOMEN = "sf_women";
    private static final String ONLINE = "sf_online";
    private static final String COUNTRY = "sf_country";
    private static final String WITH_IMAGE = "sf_with_image";

    private final StoragePrefs prefs;

    public SearchFilter(StoragePrefs prefs) {
        this.prefs = prefs;
    }

    public int getMen() {
        return prefs.getSharedPreferences().getInt(MEN, App.getInstance().getLoggedUser().getGender() == 0 ? 0 : 1);
    }

    public int getWomen() {
        return prefs.getSharedPreferences().getInt(WOMEN, App.getInstance().getLoggedUser().getGender() == 0 ? 1 : 0);
    }

    public int getOnline() {
        return prefs.getSharedPreferences().getInt(ONLINE, 0);
    }

    public int getWithImage() {
        return prefs.getSharedPreferences().getInt(WITH_IMAGE, 0);
    }

    public int getCountryCode() {
        return prefs.getSharedPreferences().getInt(COUNTRY, App.getInstance().getLoggedUser().getCountry());
    }

    public void updateSearchFilter(int men, int women, int online, int countryCode, int withImage) {
        prefs.updateValueInt(MEN, men);
        prefs.updateValueInt(WOMEN, women);
        prefs.updateValueInt(ONLINE, online);
        prefs.updateValueInt(COUNTRY, countryCode);
        prefs.updateValueInt(WITH_IMAGE, withImage);
    }

    public void updateSearchFilterCountry(int countryCode) {
        prefs.updateValueInt(COUNTRY, countryCode);
    }

    /**
     * The user's own gender changed: look for the other one.
     */
    public void updateSearchFilterGender(int gender) {
        prefs.updateValueInt(MEN, gender == 0 ? 0 : 1);
        prefs.updateValueInt(WOMEN, gender == 0 ? 1 : 0);
    }
}
