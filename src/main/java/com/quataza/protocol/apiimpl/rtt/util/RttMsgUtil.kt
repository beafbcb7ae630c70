/*
 * Sends JSON messages to the wear peer and, for requests that expect an asynchronous reply, waits
 * for that reply under a numeric task id. Every message wraps intent, data and taskId fields, and
 * sends that expect no reply use taskId -1. sendMsgWithResult takes a fresh id, registers a
 * continuation in pendingResponses, sends the message and checks the immediate response. A success
 * code makes it wait for that continuation to be resumed, which is found through
 * getPendingResponse; any other code returns the immediate response. The entry is removed
 * afterwards, and 6000 ms without an answer yields null.
 */
package com.quataza.protocol.apiimpl.rtt.util

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.WearMessage
import com.lanritro.persimwear.common.Promise
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RttMsgUtil private constructor() {

    private var taskIdCounter = AtomicInteger(0) // 自增计数器
    /**
     * Keyed by task id; an entry lives only for the duration of one sendMsgWithResult call.
     */
    private val pendingResponses = ConcurrentHashMap<Int, Continuation<JSONObject>>()

    companion object {

        @get:JvmName("instance")
        val instance: RttMsgUtil
            get() = Helper.instance

        // Callers use both forms: RttMsgUtil.instance and RttMsgUtil.getInstance().
        fun getInstance(): RttMsgUtil = Helper.instance

        const val INTENT_KEY = "intent"

        const val DATA_KEY = "data"

        const val TASK_ID_KEY = "taskId"

        const val NO_TASK_ID = -1
    }


    /**
     * Both the success and error listeners resume, so this returns the promise's response in
     * either case.
     */
    suspend fun sendMsg(type: MsgAppIdEnum, json: JSONObject) = suspendCoroutine { cont ->
        LogUtil.instance.logProtocolI("MsgUtil sendMsg: $json")
        WearMessage.sendMsg(type.type, json.toString())
            .then(Promise.OnSuccessListener { response -> cont.resume(response) })
            .error(Promise.OnErrorListener { response -> cont.resume(response) })
    }

    // region 支持异步回复部分逻辑
    object Helper {

        val instance: RttMsgUtil by lazy { RttMsgUtil() }

    }

    /**
     * Returns the continuation waiting for taskId, or null once sendMsgWithResult has removed it
     * or none was registered.
     */
    fun getPendingResponse(taskId: Int) = pendingResponses[taskId]

    fun nextTaskId(): Int {
        // 自增并返回新值（原子操作）
        return taskIdCounter.incrementAndGet() % 65536
    }

    // The music component passes the arguments by these names.
    suspend fun sendWithoutTaskId(msgAppId: MsgAppIdEnum, msgIntent: Int, msgObj: JSONObject?): JSONObject {
        return JSONObject().apply {
            put(INTENT_KEY, msgIntent)
            put(DATA_KEY, msgObj)
            put(TASK_ID_KEY, NO_TASK_ID)
        }.let {
            sendMsg(msgAppId, it)
        }
    }

    /**
     * The OTA component's name for a send that expects no reply beyond the immediate one.
     */
    suspend fun sendMsgNoResultExpect(msgAppId: MsgAppIdEnum, msgIntent: Int, msgObj: JSONObject?): JSONObject =
        sendWithoutTaskId(msgAppId, msgIntent, msgObj)

    suspend fun sendMsgWithResult(msgAppId: MsgAppIdEnum, msgIntent: Int, msgJson: JSONObject?): JSONObject? {
        val taskId = nextTaskId()

        val json = JSONObject().apply {
            put(INTENT_KEY, msgIntent)
            put(DATA_KEY, msgJson)
            put(TASK_ID_KEY, taskId)
        }

        val result = addTask(taskId, msgAppId, json)

        // Removed whether the reply arrived, the immediate response was returned or the wait timed
        // out, so a late reply finds no entry here.
        pendingResponses.remove(taskId)

        return result
    }

    private suspend fun addTask(taskId: Int, type: MsgAppIdEnum, json: JSONObject): JSONObject? {
        return withTimeoutOrNull(6000L) {
            val early = CompletableDeferred<JSONObject>()
            // A plain continuation that feeds a deferred, registered before sending, lets a reply
            // arriving before the immediate response is checked complete early and be awaited
            // later instead of being lost.
            pendingResponses[taskId] = Continuation(EmptyCoroutineContext) { r ->
                r.fold({ early.complete(it) }, { early.completeExceptionally(it) })
            }
            val response = sendMsg(type, json)
            RttManager.ensureInitialized()

            val result = ProtocolResponse<Any>().apply {
                try {
                    // A null response gets code 600, which the else branch turns into the
                    // data-is-null message.
                    code = response?.optInt("code") ?: 600
                    if (isSuccess) {
                        // A success whose values text reports a failed key read is downgraded to
                        // code 600 with that message, so it returns the immediate response instead
                        // of waiting.
                        if (response!!.optString("values").contains("key was get value failed", ignoreCase = true)) {
                            code = 600
                            msg = "key was get value failed"
                        } else {
                            data = JsonUtil.mGson.fromJson(response.optString("values"), object : TypeToken<Any>() {}.type)
                            msg = response.optString("msg")
                        }
                    } else {
                        msg = if (code == 600) "parseRttResponse fail: data is null" else response?.optString("msg") ?: ""
                    }
                } catch (e: Exception) {
                }
            }

            // An accepted request waits for its asynchronous reply under the task id
            if (result.isSuccess) {
                // Suspends until the reply resumes the registered continuation; the reply JSON
                // becomes the result, or the surrounding timeout yields null.
                early.await()

            } else {
                response
            }
        }
    }
    // endregion
}
