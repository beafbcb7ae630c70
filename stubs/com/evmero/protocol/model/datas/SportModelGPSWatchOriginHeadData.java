// Stand-in for the Veep watch SDK (com.evmero.protocol): summary of a GPS workout; the simulated watch has no GPS, so it never reports one.
package com.evmero.protocol.model.datas;

public class SportModelGPSWatchOriginHeadData {
}
