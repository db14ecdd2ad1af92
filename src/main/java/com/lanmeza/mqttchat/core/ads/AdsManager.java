package com.lanmeza.mqttchat.core.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Grer les annonces pbublicitaires
 */
public class AdsManager {

    public enum AdLocation {CONTACTS, ONLINE_CONTACTS,
        USERS, MESSAGES, AUDIO_CALL, VIDEO_CALL,
        SEARCH_CONTACTS, SEARCH_USERS}

    /**
     * Several entries may share one location; lookups return the first match in insertion order.
     */
    private List<AdView> adsViews = new ArrayList<>();

    /**
     * Savoir si une annonce est dj enregistre par son emplacement
     *
     * @param adLocation l'emplacement de l'annonce
     * @return vrai si une annonce est dj enregistre par son emplacement
     */
    public boolean LocationAdExist(AdLocation adLocation) {
        // Matches on location only; an empty list gives false.
        if (adsViews.size() > 0) {
            for (AdView adView : adsViews) {
                if (adView.getAdLocation().equals(adLocation)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Obtenir la liste des annonces
     *
     * @return la liste des annonces
     */
    public List<AdView> getAdsViews() {
        // Returns the live list, not a copy, so changes made through it are seen by every lookup.
        return adsViews;
    }

    /**
     * Obtenir la vue d'une annonce par son emplacement
     *
     * @param adLocationt l'emplacement de l'unnonce
     * @return la vue de l'annonce
     */
    public View getViewByAdLocation(AdLocation adLocationt) {
        if (adsViews.size() > 0) {
            for (AdView adView : adsViews) {
                if (adView.getAdLocation().equals(adLocationt)) {
                    return adView.getmView();
                }
            }
        }
        // Null means no view is registered for this location.
        return null;
    }


}
