/*
 * A FutureTask over a Boolean Callable whose done() hook is public and empty.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

class DialFutureTask(callable: Callable<Boolean>) : FutureTask<Boolean>(callable) {


    public override fun done() {
    }
}
