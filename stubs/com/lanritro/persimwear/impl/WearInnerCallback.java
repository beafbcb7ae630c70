// Stand-in for the PersimWear SDK (com.lanritro.persimwear.impl.WearInnerCallback): an event raised by the wear
// core, with its key, tag and JSON text.
package com.lanritro.persimwear.impl;

public interface WearInnerCallback {
    boolean onEvent(String key, String tag, String args);
}
