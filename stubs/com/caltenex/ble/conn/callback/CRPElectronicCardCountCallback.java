// Stand-in for the MY watch SDK (com.caltenex.ble): answer to an electronic-card query: how many cards the watch takes and the ids it holds.
package com.caltenex.ble.conn.callback;

import java.util.List;

public interface CRPElectronicCardCountCallback {
    void onElectronicCardCount(int maxCount, List<Integer> savedIdList);
}
