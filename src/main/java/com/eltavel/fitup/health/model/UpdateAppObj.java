/*
 * Gathers one version entry per app flavour into a single object, each an UpdateAppContent with a
 * version code and localized update text. The fields are independent: an entry that was never set
 * stays null, so a reader picks the field for its own flavour and checks it for null before
 * reading versionCode.
 */
package com.eltavel.fitup.health.model;

/**
 * The newest Android version of each app the code is built for.
 */
public class UpdateAppObj {
    /**
     * Seven parallel fields, one per flavour, each with a plain getter and setter; adding a
     * flavour means adding a field and its accessor pair.
     */
    private UpdateAppContent deepFit;
    private UpdateAppContent fitUp;
    private UpdateAppContent morePro;
    private UpdateAppContent moreProLite;
    private UpdateAppContent woFit;
    private UpdateAppContent woFitLite;
    private UpdateAppContent woFitSport;

    public UpdateAppContent getDeepFit() {
        return deepFit;
    }

    public void setDeepFit(UpdateAppContent deepFit) {
        this.deepFit = deepFit;
    }

    public UpdateAppContent getFitUp() {
        return fitUp;
    }

    public void setFitUp(UpdateAppContent fitUp) {
        this.fitUp = fitUp;
    }

    public UpdateAppContent getMorePro() {
        return morePro;
    }

    public void setMorePro(UpdateAppContent morePro) {
        this.morePro = morePro;
    }

    public UpdateAppContent getMoreProLite() {
        return moreProLite;
    }

    public void setMoreProLite(UpdateAppContent moreProLite) {
        this.moreProLite = moreProLite;
    }

    public UpdateAppContent getWoFit() {
        return woFit;
    }

    public void setWoFit(UpdateAppContent woFit) {
        this.woFit = woFit;
    }

    public UpdateAppContent getWoFitLite() {
        return woFitLite;
    }

    public void setWoFitLite(UpdateAppContent woFitLite) {
        this.woFitLite = woFitLite;
    }

    public UpdateAppContent getWoFitSport() {
        return woFitSport;
    }

    public void setWoFitSport(UpdateAppContent woFitSport) {
        this.woFitSport = woFitSport;
    }
}
