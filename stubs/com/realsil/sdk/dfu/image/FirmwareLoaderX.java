// Stand-in for the Realsil (RTK) DFU SDK (com.realsil.sdk.dfu): reads a firmware file; a file
// with content is one image, an empty file none. A missing or unreadable file throws.
package com.realsil.sdk.dfu.image;

import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.model.BinInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class FirmwareLoaderX {

    public static BinInfo loadImageBinInfo(LoadParams params) throws IOException {
        if (params == null || params.filePath == null) {
            throw new FileNotFoundException("no firmware file given");
        }
        File file = new File(params.filePath);
        if (!file.isFile()) {
            throw new FileNotFoundException(params.filePath);
        }
        byte[] image = Files.readAllBytes(file.toPath());
        BinInfo info = new BinInfo();
        info.path = params.filePath;
        info.fileSize = image.length;
        if (image.length > 0) {
            info.supportBinInputStreams.add(new ByteArrayInputStream(image));
        }
        RtkCore.log("loaded " + info + " for " + params.otaDeviceInfo);
        return info;
    }
}
