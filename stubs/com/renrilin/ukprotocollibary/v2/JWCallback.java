// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): result callback without a value.
package com.renrilin.ukprotocollibary.v2;

public interface JWCallback {

    void onSuccess();

    void onError(int code, String msg);
}
