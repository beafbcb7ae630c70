/*
 * FutureTask producing a Boolean from its Callable; its done override has an empty body.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

class DownloadBetaLogFutureTask(callable: Callable<Boolean>) : FutureTask<Boolean>(callable) {
    public override fun done() {
    }
}
