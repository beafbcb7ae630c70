// Stand-in for the uni-app mini-program host SDK (io.dcloud): the page to open and the data handed
// to the mini-program.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String path;
    public JSONObject extraData = new JSONObject();
}
