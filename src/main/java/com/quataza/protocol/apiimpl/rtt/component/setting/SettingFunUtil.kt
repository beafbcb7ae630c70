/*
 * Packs the log directory into a zip archive named with a timestamp and hands it to a destination
 * the caller supplies. compressFilesToZip drives the flow. It creates a temporary archive under
 * the logger's catch path and asks the callback for a destination file through onPrepare. It then
 * has zipFolder walk the log root through the recursive addFolderToZip and copies the archive with
 * copyFile, which reports progress. A failure at either stage ends in onFail with code 600, while
 * success calls onSuccess and removes the temporary archive.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.utils.LogUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object SettingFunUtil {
    /**
     * Returns false instead of throwing when opening the output or reading any file fails, and the
     * stream is closed in finally before the catch runs.
     */
    fun zipFolder(zipFilePath: String?, folderPath: String): Boolean {
        try {
            val buffer = ByteArray(1024)
            val folder = File(folderPath)

            // 创建ZipOutputStream对象，并指定输出路径
            val zipOutputStream = ZipOutputStream(FileOutputStream(zipFilePath))
            try {
                // 调用递归方法添加文件夹到压缩文件中
                addFolderToZip(folder, folder.name, zipOutputStream, buffer)
            } finally {
                // 关闭ZipOutputStream
                zipOutputStream.close()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    //文件压缩
    fun compressFilesToZip(callBack: MultiFileCallback) {
        val dateTime = LocalDateTime.now()
        // The time part has no colons, so the formatted value can sit inside a file name.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd_HHmmss")
        val formattedDateTime = dateTime.format(formatter)

        val zipFileName: String = "Logs_$formattedDateTime.zip"
        val tempFile = File(LogUtil.getInstance().catchPath, zipFileName)
        if (!tempFile.exists()) {
            tempFile.createNewFile()
        }

        // The destination is requested before compression begins, and a null result skips the copy
        // and is reported as a failure.
        val file = callBack.onPrepare(zipFileName)

        val outFile = tempFile.absolutePath
        if (zipFolder(outFile, LogUtil.getInstance().logRootPath)) {
            if (file != null && copyFile(tempFile, file, callBack)) {
                callBack.onSuccess()
                //delete temp zip file
                tempFile.delete()
            } else {
                // Only the success path deletes the temporary archive, so after either failure it
                // stays in the catch path.
                callBack.onFail(600)
                LogUtil.getInstance().logProtocolE("file copying failed")
            }
        } else {
            callBack.onFail(600)
            LogUtil.getInstance().logProtocolE("file compression failed")
        }
    }

    @Throws(IOException::class)
    fun addFolderToZip(
        folder: File, parentPath: String,
        zipOutputStream: ZipOutputStream, buffer: ByteArray?
    ) {
        // A null listing, as for an unreadable directory, adds nothing instead of failing.
        val files = folder.listFiles() ?: return
        for (file in files) {
            // Only regular files become entries, so empty directories leave no trace in the
            // archive.
            if (file.isFile) {
                // 添加文件到压缩文件中
                val zipEntryPath = if (parentPath.length > 0) {
                    "$parentPath/${file.name}"
                } else {
                    file.name
                }
                zipOutputStream.putNextEntry(ZipEntry(zipEntryPath))

                // 读取文件内容并写入压缩文件
                val fileInputStream = FileInputStream(file)
                try {
                    var length: Int
                    // read returns -1 at end of stream, and each chunk is written straight into
                    // the current entry before closeEntry ends it.
                    while ((fileInputStream.read(buffer).also { length = it }) > 0) {
                        zipOutputStream.write(buffer, 0, length)
                    }
                } finally {
                    fileInputStream.close()
                }
                zipOutputStream.closeEntry()
            } else if (file.isDirectory) {
                // 递归处理文件夹
                val subFolderPath = if (parentPath.length > 0) {
                    "$parentPath/${file.name}"
                } else {
                    file.name
                }
                addFolderToZip(file, subFolderPath, zipOutputStream, buffer)
            }
        }
    }

    fun copyFile(
        sourceFile: File,
        destinationFile: File,
        callBack: MultiFileCallback
    ): Boolean {
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = FileInputStream(sourceFile)
            outputStream = FileOutputStream(destinationFile)

            val buffer = ByteArray(1024)
            var bytesRead: Int
            var totalBytesRead = 0L
            val fileLength = sourceFile.length()

            LogUtil.getInstance()
                .logProtocolD("path= " + destinationFile.path + ", size= " + fileLength)
            var lastPercent = 0
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead.toLong()
                // Progress is reported after every chunk as bytes copied so far against the source
                // size.
                callBack.onProgress(totalBytesRead.toInt(), fileLength.toInt())
                // For example, 1024 bytes copied of 4096 gives 25.0, which is truncated to 25.
                val percent = (totalBytesRead / fileLength.toDouble() * 100).toInt()

                // log only when the whole-number percentage changes
                if (lastPercent != percent) {
                    LogUtil.getInstance()
                        .logProtocolD("progress= $percent %, $totalBytesRead, $fileLength")
                }
                lastPercent = percent
            }

            // Closing here, before success is reported, turns errors raised on close into a false
            // result. The finally block closes the streams again on every path.
            inputStream.close()
            outputStream.close()
            LogUtil.getInstance().logProtocolD("copy success")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            outputStream?.close()
            inputStream?.close()
        }
    }
}
