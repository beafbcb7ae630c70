/*
 * Plain holder of four public string settings, with no behavior.
 */
package com.eltavel.fitup.health.model;

public class HeWeatherConfig{

    public String projectID;
    public String keyID;
    public String privateKey;
    public String apiHost;
}
