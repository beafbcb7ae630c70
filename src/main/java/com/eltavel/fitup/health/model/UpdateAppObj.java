package com.eltavel.fitup.health.model;

// GENBEAN
public class UpdateAppObj {
    private int deepFit;
    private int fitUp;
    private int morePro;
    private int moreProLite;
    private int woFit;
    private int woFitLite;
    private int woFitSport;

    public int getDeepFit() {
        return deepFit;
    }

    public void setDeepFit(int deepFit) {
        this.deepFit = deepFit;
    }

    public int getFitUp() {
        return fitUp;
    }

    public void setFitUp(int fitUp) {
        this.fitUp = fitUp;
    }

    public int getMorePro() {
        return morePro;
    }

    public void setMorePro(int morePro) {
        this.morePro = morePro;
    }

    public int getMoreProLite() {
        return moreProLite;
    }

    public void setMoreProLite(int moreProLite) {
        this.moreProLite = moreProLite;
    }

    public int getWoFit() {
        return woFit;
    }

    public void setWoFit(int woFit) {
        this.woFit = woFit;
    }

    public int getWoFitLite() {
        return woFitLite;
    }

    public void setWoFitLite(int woFitLite) {
        this.woFitLite = woFitLite;
    }

    public int getWoFitSport() {
        return woFitSport;
    }

    public void setWoFitSport(int woFitSport) {
        this.woFitSport = woFitSport;
    }
}
