// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): result callback carrying a value.
package com.renrilin.ukprotocollibary.v2;

public interface JWValueCallback<T> {

    void onSuccess(T value);

    void onError(int code, String msg);
}
