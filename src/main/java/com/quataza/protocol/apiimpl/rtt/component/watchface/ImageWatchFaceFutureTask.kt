/*
 * Wraps a Boolean-returning Callable as a FutureTask whose completion hook, done, is overridden to
 * do nothing.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

class ImageWatchFaceFutureTask(callable: Callable<Boolean>) : FutureTask<Boolean>(callable) {
    override fun done() {
    }
}
