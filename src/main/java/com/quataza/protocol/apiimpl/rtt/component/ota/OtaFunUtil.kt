/*
 * Unpacks a zip archive flat into an output folder until an entry whose name contains config.json
 * is written, and returns that file's absolute path. The path can be wrapped in a File and parsed
 * by readJsonFile as UTF-8 JSON, and deleteDirectory removes the folder afterwards.
 */
package com.quataza.protocol.apiimpl.rtt.component.ota

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStreamReader
import java.io.Reader
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import org.json.JSONObject

object OtaFunUtil {
    fun readJsonFile(file: File): JSONObject {
        //读文件，获取字符串
        val fReader: FileReader = FileReader(file)
        val ir: Reader = InputStreamReader(FileInputStream(file), "utf-8")
        var ch = 0
        val temp = StringBuffer()
        // Reads one char at a time until read returns -1, so the whole file is held in memory.
        // JSONObject throws if the text is not a single JSON object.
        while ((ir.read().also { ch = it } != -1)) {
            temp.append(ch.toChar())
        }
        fReader.close()
        ir.close()
        val ss = temp.toString()
        //字符串转JsonObject
        return JSONObject(ss)
    }

    /**
     * 解压文件 并返回config.json路径
     */
    fun extractConfigJson(zipPath: String, outputDirectory: String): String {
        val fileDir = File(outputDirectory)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        var configPath = ""
        val fin = FileInputStream(zipPath)
        val zin = ZipInputStream(fin)
        try {
            var ze: ZipEntry? = zin.nextEntry
            var readCount: Int
            val len = 1024 * 1024
            val buffer = ByteArray(len)
            var name: String
            var file: File?
            var outStream: FileOutputStream
            while (ze != null) {
                if (ze.isDirectory) {
                } else {
                    name = ze.name
                    if (name.contains("../")) {
                        ze = zin.nextEntry
                        continue
                    }
                    // Directory parts are dropped, so "a/x.bin" and "b/x.bin" both land on
                    // outputDirectory/x.bin and the later entry overwrites the earlier one.
                    name = name.substring(name.lastIndexOf("/") + 1)
                    file = File(outputDirectory + File.separator + name)
                    file.createNewFile()
                    outStream = FileOutputStream(file)
                    try {
                        while (zin.read(buffer).also { readCount = it } > 0) {
                            outStream.write(buffer, 0, readCount)
                        }
                    } finally {
                        outStream.close()
                    }
                    // Extraction stops at the first match, so entries after it are never written.
                    // Because contains is used, a name like "config.json.bak" also matches. If
                    // nothing matches, configPath is returned unchanged.
                    if (name.contains("config.json")) {
                        configPath = file.absolutePath
                        break
                    }
                }
                ze = zin.nextEntry
            }
        } finally {
            zin.close()
        }
        return configPath
    }

    /**
     * 递归删除文件夹
     */
    fun deleteDirectory(dir: File) {
        // A plain file or a missing path is left alone, and the result of deleteRecursively is
        // ignored.
        if (dir.exists() && dir.isDirectory) {
            dir.deleteRecursively()
        }
    }


}
