// Stand-in for the uni-app mini-program host SDK (io.dcloud): the wgt package to release.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath;
}
