/*
 * Declares the music operations. These set an app running state and play info, and upload one
 * named local file through a MultiFileCallback while returning a Future. They also read or write
 * the local music parameters, the song list and an enable flag.
 */
package com.quataza.protocol.api.component.music

import com.quataza.protocol.api.component.watchface.LocalMusicParams
import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import java.util.concurrent.Future

interface MusicComponent {
    /**
     * Set music app running status
     */
    fun setMusicAppStatus(state: Int)

    /**
     * Set music app playing info
     */
    fun setMusicAppPlayInfo(info: MusicInfo): ProtocolResponse<*>


    /**
     * Upload local music files
     */
    fun uploadLocalMusic(
        fileName: String, callBack: MultiFileCallback
    ): Future<*>


    /**
     * Declared to throw InterruptedException, so callers must handle interruption of the waiting
     * thread.
     */
    @Throws(InterruptedException::class)
    fun getLocalMusicParams(): ProtocolResponse<LocalMusicParams>


    @Throws(InterruptedException::class)
    fun getLocalMusic(): ProtocolResponse<List<LocalMusic>>


    @Throws(InterruptedException::class)
    fun setLocalMusic(musicList: List<LocalMusic>): ProtocolResponse<Int>


    @Throws(InterruptedException::class)
    fun setMusicEnableStatus(enable: Int): ProtocolResponse<*>


}
