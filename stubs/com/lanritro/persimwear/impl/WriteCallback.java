// Stand-in for the PersimWear SDK (com.lanritro.persimwear.impl.WriteCallback): the sink for bytes the wear core
// sends out over the phone's Bluetooth link.
package com.lanritro.persimwear.impl;

public interface WriteCallback {
    int writeByte(byte[] bytes);
}
