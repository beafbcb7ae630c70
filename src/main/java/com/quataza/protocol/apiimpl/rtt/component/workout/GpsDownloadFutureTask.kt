/*
 * FutureTask producing a Boolean, whose completion hook done is overridden as a public no-op.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

class GpsDownloadFutureTask(callable: Callable<Boolean>) : FutureTask<Boolean>(callable) {
    public override fun done() = Unit
}
