/*
 * Callback through which reverseFormatGps gets its output file and reports the outcome.
 */
package com.quataza.algorithm.gps

import java.io.File

interface GpsFormatCallback {
    fun onPrepare(): File

    fun onSuccess()

    fun onFail(errorCode: Int)
}
