/*
 * Turns the ref-filling watch-face request functions into suspending calls that return a response,
 * and starts file transfers. Each getter or action pre-fills a Ref.ObjectRef with an empty
 * response and lets the request function set it. It then returns whatever the ref holds.
 * getWatchFaceInfoAsync instead passes a fresh response to be filled directly. The three transfer
 * functions do not suspend: they only start a task or a push, and progress and results go to the
 * MultiFileCallback rather than to a return value.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.component.watchface.ImageWatchFace
import com.quataza.protocol.api.component.watchface.ImageWatchFaceParams
import com.quataza.protocol.api.component.watchface.WatchFace
import com.quataza.protocol.api.component.watchface.WatchFaceFile
import com.quataza.protocol.api.component.watchface.WatchFaceParams
import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.internal.Ref

/*
 * The suspending work behind RttWatchFaceComponent's calls, over the request functions of this package.
 */

internal suspend fun getWatchFaceInfoAsync(): ProtocolResponse<List<WatchFace>> =
    ProtocolResponse<List<WatchFace>>().also { getWatchFaceInfo(it) }

/**
 * Inside coroutineScope, this call and any child coroutines started in that scope complete before
 * ref.element is returned.
 */
internal suspend fun getImageWatchFaceParamsAsync(): ProtocolResponse<ImageWatchFaceParams> = coroutineScope {
    val ref = Ref.ObjectRef<ProtocolResponse<ImageWatchFaceParams>>().apply { element = ProtocolResponse() }
    getImageWatchFaceParams(ref)
    ref.element
}

/**
 * This is an extension on the component, as sortWatchFaceAsync is, so it can only be called with
 * an RttWatchFaceComponent receiver.
 */
internal suspend fun RttWatchFaceComponent.getWatchFaceParamsAsync(): ProtocolResponse<WatchFaceParams> {
    val ref = Ref.ObjectRef<ProtocolResponse<WatchFaceParams>>().apply { element = ProtocolResponse() }
    getWatchFaceParams(ref)
    return ref.element
}

internal suspend fun getImageWatchFaceAsync(): ProtocolResponse<ImageWatchFace> = coroutineScope {
    val ref = Ref.ObjectRef<ProtocolResponse<ImageWatchFace>>().apply { element = ProtocolResponse() }
    getImageWatchFace(ref)
    ref.element
}

internal suspend fun applyWatchFaceAsync(id: String): ProtocolResponse<*> {
    // The ref is typed out Any? so the request function may store a response of any data type
    // there.
    val ref = Ref.ObjectRef<ProtocolResponse<out Any?>>().apply { element = ProtocolResponse<Any?>() }
    applyWatchFaceResponse(ref, id)
    return ref.element
}

internal suspend fun deleteWatchFaceAsync(id: String): ProtocolResponse<*> {
    val ref = Ref.ObjectRef<ProtocolResponse<out Any?>>().apply { element = ProtocolResponse<Any?>() }
    deleteWatchFaceResponse(ref, id)
    return ref.element
}

internal suspend fun RttWatchFaceComponent.sortWatchFaceAsync(ids: List<String>): ProtocolResponse<*> {
    val ref = Ref.ObjectRef<ProtocolResponse<*>>().apply { element = ProtocolResponse<Any>() }
    sortWatchFace(ref, ids)
    return ref.element
}

/** Starts the dial install; its progress and result reach callBack. */
internal fun uploadWatchFaceInner(callBack: MultiFileCallback, watchFaceFile: WatchFaceFile) {
    UploadWatchFaceTask(callBack, watchFaceFile).invoke()
}

/** Starts sending the image to the watch's dial folder; its progress and result reach callBack. */
internal fun uploadImageWatchFaceInner(callBack: MultiFileCallback, fileName: String) {
    UploadImageFileTask(callBack, fileName).invoke()
}

/** Starts fetching the image from the watch's dial folder into the file callBack prepares. */
internal fun downloadImageWatchFaceInner(callBack: MultiFileCallback, fileName: String) {
    pushDialFile(callBack, fileName)
}
