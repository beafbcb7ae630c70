// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.WearCallbackType): names of the core's static
// events (used through toString()).
package com.lanritro.persimwear.common;

public enum WearCallbackType {
    wear_init,
    service_init,
    syncLocation
}
