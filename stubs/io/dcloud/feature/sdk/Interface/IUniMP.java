// Stand-in for the uni-app mini-program host SDK (io.dcloud): an opened mini-program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {

    String getAppid();

    /** Whether its page is still open. */
    boolean isRuning();

    /** Brings its page to the front. */
    boolean showUniMP();

    /** Closes its page. */
    boolean closeUniMP();
}
