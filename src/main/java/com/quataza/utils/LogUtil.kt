/*
 * Prints log lines to Logcat and appends the same lines to dated files on a background
 * HandlerThread. Callers use the lazily created singleton and call initialize with a Context to
 * set the level and start the thread. Until then, log still prints but writes nothing to disk,
 * because handler is null. Each log call filters by level, posts to the deprecated LiveData if one
 * is set, and prints with the caller's file and line. It then picks a folder by tag and sends a
 * LogBean to LogHandler, which appends to the day's size-capped file, while MSG_CLEAN prunes old
 * files every 12 hours.
 */
package com.quataza.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 控制台日志输出，并写入本地文件
 */
@SuppressLint("ConstantLocale")
class LogUtil private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance: LogUtil
            get() = Singleton.obtain()

        // Kotlin callers use both forms: LogUtil.instance and LogUtil.getInstance().
        fun getInstance(): LogUtil = Singleton.obtain()

        @Deprecated("Deprecated")
        var mNewLog: MutableLiveData<String>? = null

        const val TAG_DEFAULT = "QC_TEAM"
        const val TAG_BT = "QC_TEAM_@BT"
        const val TAG_BYTE = "QC_TEAM_@Byte"
        const val TAG_PROTOCOL = "QC_TEAM_@PROTOCOL"
        private const val LOG_ROOT_DIR = "SdkLogs"
        const val WEAR_LOG_DIR = "${LOG_ROOT_DIR}/wear"
        const val SDK_LOG_DIR = "${LOG_ROOT_DIR}/sdk"
        const val BT_LOG_DIR = "${LOG_ROOT_DIR}/bt"
        const val UI_LOG_DIR = "${LOG_ROOT_DIR}/ui"
        private const val ERROR_LOG_DIR = "${LOG_ROOT_DIR}/error"

        fun formatDate(time: Long): String {
            return SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault()).format(Date(time))
        }

        fun formatMac(mac: String): String {
            if (Regex("^([0-9A-Fa-f]{2}:){5}([0-9A-Fa-f]{2})$").matches(mac)) {
                val builder = StringBuilder(mac)
                // Characters 3 to 12 are masked, so "AA:BB:CC:DD:EE:FF" becomes
                // "AA:**:**:**:*E:FF". Strings that are not a colon-separated MAC are returned
                // unchanged.
                return builder.replace(3, 13, "**:**:**:*").toString()
            }
            return mac
        }

        /**
         * 删除文件指定时间以前的文件
         */
        fun deleteFilesOnFolder(path: String, beforeDay: Int) {
            // Only plain files directly in this folder are checked; subfolders are neither deleted
            // nor searched. A missing folder yields a null listFiles and nothing happens.
            val targetFile = File(path)
            val targetTime = Calendar.getInstance()
            //赋予目标日期
            targetTime.add(Calendar.DAY_OF_MONTH, -beforeDay)
            targetFile.listFiles()?.forEach {
                val modifyTime = Calendar.getInstance()
                //赋予文件最后修改时间
                modifyTime.timeInMillis = it.lastModified()
                //排除文件夹避免误删
                if (modifyTime.before(targetTime) && !it.isDirectory) {
                    //最后修改时间早于目标时间
                    it.delete()
                }
            }
        }
    }

    private object Singleton {
        @Volatile
        private var instance: LogUtil? = null

        fun obtain(): LogUtil {
            // Double-checked locking: the @Volatile read skips the lock once an instance exists,
            // and the second check inside the lock stops two threads from both creating one.
            return instance ?: synchronized(this) {
                instance ?: LogUtil().also {
                    instance = it
                }
            }
        }
    }

    private var handler: Handler? = null
    private var context: Context? = null
    var logLevel: Int = Log.DEBUG
        private set

    @Deprecated("Deprecated")
    fun log(tag: String, msg: String, level: Int, levelTag: String) {
        // Android levels are ordered DEBUG 3, INFO 4, ERROR 6, so a logLevel of INFO drops
        // debugLog calls and keeps info and error.
        if (level < logLevel) return
        mNewLog?.postValue("$tag $msg")
        printLog(level, tag, "$levelTag $msg")
        handler?.let {
            // Protocol lines go to the sdk folder, both BT tags go to the bt folder, and every
            // other tag, including TAG_DEFAULT, goes to the ui folder.
            val path = when (tag) {
                TAG_PROTOCOL -> {
                    sdkLogPath
                }
                TAG_BT -> {
                    btLogPath
                }
                TAG_BYTE -> {
                    btLogPath
                }
                else -> uiLogPath
            }
            // The message's what holds the level, which LogHandler compares only against MSG_CLEAN
            // to tell a write from a clean.
            val logBean = it.obtainMessage(level, LogBean(path, "$levelTag $tag：$msg"))
            logBean?.let { handler?.sendMessage(it) }
        }
    }

    /**
     * 打印协议
     */
    fun logProtocolE(msg: String) = errorLog(TAG_PROTOCOL, msg)
    fun logProtocolI(msg: String) = infoLog(TAG_PROTOCOL, msg)
    fun logProtocolD(msg: String) = debugLog(TAG_PROTOCOL, msg)

    /**
     * 蓝牙层打印
     */
    fun logBtE(msg: String) = errorLog(TAG_BT, msg)
    fun logBtI(msg: String) = infoLog(TAG_BT, msg)
    fun logBtD(msg: String) = debugLog(TAG_BT, msg)

    /**
     * Byte 增加区分，方便查看
     */
    fun logBtByteD(msg: String) = debugLog(TAG_BYTE, msg)
    fun logBtByteE(msg: String) = errorLog(TAG_BYTE, msg)

    /**
     * lib 内部打印
     */
    fun errorLog(tag: String, msg: String) = log(tag, msg, Log.ERROR, "[E]")
    fun infoLog(tag: String, msg: String) = log(tag, msg, Log.INFO, "[I]")
    fun debugLog(tag: String, msg: String) = log(tag, msg, Log.DEBUG, "[D]")

    fun initialize(context: Context, logLevel: Int = Log.DEBUG) {
        this.context = context.applicationContext
        this.logLevel = logLevel

        // Only the first call creates the thread. A later call replaces the context and level and
        // still queues another MSG_CLEAN.
        if (null == handler) {
            HandlerThread("Logger.QC_TEAM").apply {
                start()
                // logRootPath is first read here, after the context is set. The lazy paths are
                // fixed at first access, so reading them before initialize would cache a path
                // built from a null context.
                handler = LogHandler(looper, logRootPath)
            }
        }
        handler?.sendEmptyMessage(LogHandler.MSG_CLEAN)
    }

    fun printLog(level: Int, tag: String, msg: String) {
        val stackTrace = Thread.currentThread().stackTrace
        val callerIndex = findCallerIndex(stackTrace)
        // When no caller frame is found, the message is printed at error level whatever the
        // requested level.
        if (callerIndex != -1 && callerIndex < stackTrace.size) {
            val callerLine = stackTrace[callerIndex]
            val formattedMessage = "(${callerLine.fileName}:${callerLine.lineNumber}).${callerLine.methodName}: ${msg}"
            Log.println(level, tag, formattedMessage)
        } else {
            Log.e(tag, msg)
        }
    }

    private fun findCallerIndex(stackTrace: Array<StackTraceElement>): Int {
        // The first four frames are skipped, as are frames whose class is LogUtil or whose method
        // name starts with "log". The first remaining frame is taken as the caller.
        for (i in 4 until stackTrace.size) {
            if (stackTrace[i].className.equals(LogUtil::class.java.name, ignoreCase = true) ||
                stackTrace[i].methodName.startsWith("log")
            ) {
                continue
            }
            return i
        }
        return -1
    }

    val logRootPath: String by lazy { buildLogPath(LOG_ROOT_DIR) }
    val wearLogPath: String by lazy { buildLogPath(WEAR_LOG_DIR) }
    private val sdkLogPath: String by lazy { buildLogPath(SDK_LOG_DIR) }
    private val btLogPath: String by lazy { buildLogPath(BT_LOG_DIR) }
    private val uiLogPath: String by lazy { buildLogPath(UI_LOG_DIR) }
    val catchPath: String by lazy { buildCachePath() }
    private val errorLogDir: String by lazy { buildLogPath(ERROR_LOG_DIR) }

    // 每次获取时确保错误日志目录存在
    val errorLogPath: String
        get() = errorLogDir.also { File(it).run { if (!exists()) mkdirs() } }

    private fun buildLogPath(path: String): String {
        // External app storage is used when it is mounted or not removable, and internal storage
        // otherwise. Each path ends in "/" so createLogFile can append file names directly.
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            "${context?.getExternalFilesDir(null)?.path}/$path/"
        } else {
            "${context?.filesDir?.path}/$path/"
        }
    }

    private fun buildCachePath(): String {
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            "${context?.externalCacheDir?.path}/"
        } else {
            "${context?.cacheDir?.path}/"
        }
    }

    /**
     * path is a folder ending in "/" and log is the line already prefixed with its level and tag.
     */
    class LogBean(val path: String, val log: String)

    class LogHandler(looper: Looper, private val logsPath: String) : Handler(looper) {

        companion object {
            const val MSG_CLEAN = -666
            /**
             * A day's file is rolled over to the next index once it reaches 5 MiB.
             */
            private const val MAX_FILE_SIZE = 5 * 1024 * 1024
            private const val CLEAN_INTERVAL = 12 * 60 * 60 * 1000L
        }

        /**
         * 清理旧文件，或将新的日志写入文件
         */
        @RequiresApi(Build.VERSION_CODES.O)
        @SuppressLint("LogConditional")
        override fun handleMessage(msg: Message) {
            // Files older than five days are removed from the root and from each direct subfolder.
            // The message then reschedules itself, so cleaning repeats every 12 hours while the
            // looper runs.
            if (MSG_CLEAN == msg.what) {
                deleteFilesOnFolder(logsPath, 5)
                File(logsPath).listFiles()?.filter { it.isDirectory }?.forEach {
                    deleteFilesOnFolder(it.path, 5)
                }
                sendEmptyMessageDelayed(MSG_CLEAN, CLEAN_INTERVAL)
            } else {
                // Any message that is not MSG_CLEAN must carry a LogBean, or the cast throws.
                val logBean: LogBean = msg.obj as LogBean
                try {
                    // 获取要写入的日志文件
                    val newFile: File = createLogFile(logBean.path)
                    // Each entry gets a millisecond timestamp and ends with CRLF.
                    val logEntry =
                        "${
                            LocalDateTime.now()
                                .format(DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss:SSS"))
                        }：${logBean.log}\r\n"

                    // 使用RandomAccessFile尾部写入
                    RandomAccessFile(newFile, "rwd").use { raf ->
                        raf.seek(newFile.length())
                        // Seeking to the current length makes this an append. Mode "rwd" writes
                        // content synchronously and creates the file if it does not exist yet.
                        raf.write(logEntry.toByteArray())
                    }
                } catch (e: Exception) {
                    // A failed write is only reported to Logcat, and that entry is lost.
                    Log.e("LogUtil", "Error on writeTextToFile: $e")
                }
            }
        }

        @Throws(IOException::class)
        private fun createLogFile(folder: String): File {
            // Files are scanned as yyyyMMdd-0.log, -1.log and so on up to the first missing index,
            // so lastExistFile is the highest existing one. When none exist, the folder and the -0
            // file are created. Example: -0 and -1 exist and -1 is 6 MiB, so the unused -2 name is
            // returned.
            val yyyyMMdd = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))
            var tempFile = File("$folder$yyyyMMdd-0.log")
            var index = 0
            var lastExistFile: File? = null
            while (tempFile.exists()) {
                index++
                lastExistFile = tempFile
                tempFile = File("$folder$yyyyMMdd-${index}.log")
            }

            val targetFile = lastExistFile ?: run {
                val dir = File(folder)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                tempFile.createNewFile()
                tempFile
            }
            return if (targetFile.length() < MAX_FILE_SIZE) {
                targetFile
            } else {
                tempFile
            }
        }
    }
}
