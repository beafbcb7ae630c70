package com.eltavel.fitup.deviceopt.model;

/**
 * The language to set on the watch, and the outcome of setting it.
 */
public class DeviceLanguage {

    private DLanguage language;
    private OptStatus status;

    public DeviceLanguage() {
    }

    public DLanguage getLanguage() {
        return language;
    }

    public void setLanguage(DLanguage language) {
        this.language = language;
    }

    public OptStatus getStatus() {
        return status;
    }

    public void setStatus(OptStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DeviceLanguage{" + "language=" + language + ", status=" + status + "}";
    }
}
