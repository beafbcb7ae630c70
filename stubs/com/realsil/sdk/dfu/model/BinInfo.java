// Stand-in for the Realsil (RTK) DFU SDK (com.realsil.sdk.dfu): the images found in a firmware
// file, one stream each; empty when the file holds none.
package com.realsil.sdk.dfu.model;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BinInfo {
    public String path;
    public long fileSize;
    public List<InputStream> supportBinInputStreams = new ArrayList<>();

    @Override
    public String toString() {
        return "BinInfo{path=" + path + ", fileSize=" + fileSize + ", images=" + supportBinInputStreams.size() + "}";
    }
}
