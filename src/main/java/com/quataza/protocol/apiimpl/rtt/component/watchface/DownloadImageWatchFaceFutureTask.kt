/*
 * FutureTask that yields a Boolean; its done hook is made public and does nothing on completion.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

class DownloadImageWatchFaceFutureTask(callable: Callable<Boolean>) : FutureTask<Boolean>(callable){

    public override fun done() {
    }
}
