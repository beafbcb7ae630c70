// Stand-in for the BLE library under the Veep watch SDK (com.inuker.bluetooth.library): callbacks of the JieLi watch-face file system (listing and photo dial transfer).
package com.inuker.bluetooth.library.jieli.dial;

import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.model.base.BaseError;

import java.util.List;

public class JLWatchFaceManager {

    public interface OnWatchDialInfoGetListener {
        void onWatchDialInfoGetStart();

        void onGettingWatchDialInfo();

        void onWatchDialInfoGetSuccess(List<FatFile> systemFatFiles, List<FatFile> serverFatFiles, FatFile picFatFile);

        void onWatchDialInfoGetFailed(BaseError baseError);

        void onWatchDialInfoGetComplete();
    }

    public interface JLTransferPicDialListener {
        void onJLTransferPicDialStart();

        void onTransferPicDialProgress(int progress);

        void onBigBGPFileTransferComplete();

        void onScaleBGPFileTransferComplete();

        void onTransferComplete();

        void onTransferError(int code, String message);
    }
}
