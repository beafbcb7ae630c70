// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): callback of a measurement that the
// watch may also cancel.
package com.renrilin.ukprotocollibary.v2;

public interface JWMeasureCallback<T> extends JWValueCallback<T> {

    void onCancel();
}
