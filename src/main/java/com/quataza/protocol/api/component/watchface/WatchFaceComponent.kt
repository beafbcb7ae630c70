/*
 * Declares the device's watch face operations: query, apply, delete, reorder and upload faces, and
 * read, set, upload or download photo face data.
 */
package com.quataza.protocol.api.component.watchface

import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import java.util.concurrent.Future

interface WatchFaceComponent {
    fun getWatchFaceInfo(): ProtocolResponse<List<WatchFace>>
    /**
     * Methods marked with Throws declare InterruptedException to Java callers, which must catch or
     * rethrow it.
     */
    @Throws(InterruptedException::class)
    fun getWatchFaceParams(): ProtocolResponse<WatchFaceParams>
    fun applyWatchFace(id: String): ProtocolResponse<*>
    @Throws(InterruptedException::class)
    fun deleteWatchFace(id: String): ProtocolResponse<*>
    @Throws(InterruptedException::class)
    fun sortWatchFace(sortList:List<String>): ProtocolResponse<*>
    /**
     * File transfers return a Future at once and report through MultiFileCallback, while the other
     * calls return their ProtocolResponse directly.
     */
    fun uploadWatchFace(watchFaceFile: WatchFaceFile,callBack: MultiFileCallback): Future<*>
    @Throws(InterruptedException::class)
    fun getImageWatchFaceParams():ProtocolResponse<ImageWatchFaceParams>
    @Throws(InterruptedException::class)
    fun getImageWatchFace():ProtocolResponse<ImageWatchFace>
    fun setImageWatchFace(params:ImageWatchFace):ProtocolResponse<Int>
    fun downloadImageWatchFace(fileName: String, callBack: MultiFileCallback): Future<*>
    fun uploadImageWatchFace(fileName: String, callBack: MultiFileCallback): Future<*>
}
