package com.lanmeza.mqttchat.core.ads;

import android.view.View;

/**
 * Contient les configurations d'un
 * bloc d'affichage des annonces publicitarires.
 */
public class AdView {

    private AdsManager.AdLocation adLocation;
    private View mView;

    /**
     * Pairs a host-app view with the ad location it fills. Both fields stay mutable through the
     * setters, so AdsManager lookups see any later change.
     */
    public AdView(View mView,
                  AdsManager.AdLocation adLocation) {
        this.adLocation = adLocation;
        this.mView = mView;
    }

    /**
     * Retoune l'emplacement de l'annonce
     * @return le code de l'emplacement
     */
    public AdsManager.AdLocation getAdLocation() {
        return adLocation;
    }

    /**
     * Retourne l'objet vue rserv au bloc dehors de la lib.
     * @return l'objet vue
     */
    public View getmView() {
        // Returns the view exactly as stored; it is null if null was given.
        return mView;
    }

    /**
     * Definie l'emplacement de l'annonce
     * @param adLocation le code de l'emplacement
     */
    public void setAdLocation(AdsManager.AdLocation adLocation) {
        this.adLocation = adLocation;
    }

    /**
     * Donne l'objet vue rserv au bloc dehors de la lib.
     * @param mView l'objet vue
     */
    public void setmView(View mView) {
        this.mView = mView;
    }
}
