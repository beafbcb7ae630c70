// Stand-in for the MY watch SDK (com.caltenex.ble.lordanix.dfu): orders DFU images by image id, so the init image (-1) comes first.
package com.caltenex.ble.lordanix.dfu;

import java.util.Comparator;

public class OTAImageComparator implements Comparator<OTAFile> {
    @Override
    public int compare(OTAFile o1, OTAFile o2) {
        return Integer.compare(o1.getImageID(), o2.getImageID());
    }
}
