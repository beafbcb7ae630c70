// Stand-in for the minonor BLE library (com.minonor.bluetooth.model.Phy): the TX/RX PHY pair of a link.
package com.minonor.bluetooth.model

data class Phy(val tx: Int, val rx: Int)
