// Stand-in for the uni-app mini-program host SDK (io.dcloud): the host's answer to one event of a
// mini-program.
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {
    void invoke(Object data);
}
