// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a query of one electronic card (null when the id is empty).
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPElectronicCardInfo;

public interface CRPElectronicCardCallback {
    void onElectronicCard(CRPElectronicCardInfo info);
}
