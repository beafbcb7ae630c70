/*
 * Turns the callback-style get and set calls of SystemStorage, Env and Dcm into suspend functions
 * that each return one JSONObject. Every function follows the same path: it starts the call,
 * registers a success listener and an error listener on the returned promise, and suspends until
 * either listener resumes the coroutine. Success and error both come back as a JSONObject, so
 * callers must read the payload to tell them apart. A null return means neither listener fired
 * within 6000 ms.
 */
package com.quataza.protocol.apiimpl.rtt.util

import com.lanritro.persimwear.api.Dcm
import com.lanritro.persimwear.api.Env
import com.lanritro.persimwear.api.SystemStorage
import com.lanritro.persimwear.common.Promise.OnErrorListener
import com.lanritro.persimwear.common.Promise.OnSuccessListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume

//rtt-api异步扁平化
object RttDataUtil {

    /** Callers reach it both as RttDataUtil.x and RttDataUtil.instance.x. */
    val instance: RttDataUtil
        get() = this

    //设置系统存储数据
    suspend fun setRttSystemStorage(json: JSONObject): JSONObject? {
        // The limit is in milliseconds; when it expires the inner suspension is cancelled and the
        // function returns null instead of throwing.
        return withTimeoutOrNull(6000) {
            // Suspends the caller until a listener calls resume; a resume arriving after the
            // timeout has cancelled this continuation is ignored.
            suspendCancellableCoroutine<JSONObject> { continuation ->
                SystemStorage.set(json)
                    .then(object : OnSuccessListener {
                        override fun onSuccess(result: JSONObject) {
                            continuation.resume(result)
                        }

                    })
                    .error(object : OnErrorListener {
                        override fun onError(result: JSONObject) {
                            // Errors resume normally rather than with an exception, so a failed
                            // set never throws here and instead returns the error JSONObject.
                            continuation.resume(result)
                        }
                    })
            }
        }
    }

    //获取系统存储数据
    suspend fun getRttSystemStorage(array: JSONArray): JSONObject? {
        // Same 6000 ms bound as the setter; a null here means no values were read in time.
        return withTimeoutOrNull(6000) {
            suspendCancellableCoroutine<JSONObject> { continuation ->
                SystemStorage.get(array)
                    .then(object : OnSuccessListener {
                        override fun onSuccess(result: JSONObject) {
                            continuation.resume(result)
                        }
                    })
                    .error(object : OnErrorListener {
                        // The error object is handed back exactly like a success result.
                        override fun onError(result: JSONObject) {
                            continuation.resume(result)
                        }
                    })
            }
        }
    }

    //获取环境变量数据
    suspend fun getRttEnv(array: JSONArray): JSONObject? {
        return withTimeoutOrNull(6000) {
            suspendCancellableCoroutine<JSONObject> { continuation ->
                Env.get(array)
                    .then(object : OnSuccessListener {
                        override fun onSuccess(result: JSONObject) {
                            continuation.resume(result)
                        }
                    })
                    .error(object : OnErrorListener {
                        // As in the storage functions, an Env error returns its JSONObject rather
                        // than throwing.
                        override fun onError(result: JSONObject) {
                            continuation.resume(result)
                        }
                    })
            }
        }
    }

    //获取DCM数据
    suspend fun getRttDCM(array: JSONArray, pool_get: String): JSONObject? {
        // pool_get is passed unchanged to Dcm.get; timeout and result handling match the other
        // functions.
        return withTimeoutOrNull(6000) {
            suspendCancellableCoroutine<JSONObject> { continuation ->
                Dcm.get(array, pool_get)
                    .then(object : OnSuccessListener {
                        override fun onSuccess(result: JSONObject) {
                            continuation.resume(result)
                        }
                    })
                    .error(object : OnErrorListener {
                        override fun onError(result: JSONObject) {
                            continuation.resume(result)
                        }
                    })
            }
        }
    }

    //设置DCM数据
    suspend fun setRttDCM(json: JSONObject, pool_set: String): JSONObject? {
        // pool_set goes unchanged to Dcm.set; since the call has already started, a null result
        // does not say whether the write later completed.
        return withTimeoutOrNull(6000) {
            suspendCancellableCoroutine<JSONObject> { continuation ->
                Dcm.set(json, pool_set)
                    .then(object : OnSuccessListener {
                        override fun onSuccess(result: JSONObject) {
                            continuation.resume(result)
                        }
                    })
                    .error(object : OnErrorListener {
                        override fun onError(result: JSONObject) {
                            continuation.resume(result)
                        }
                    })
            }
        }
    }
}
