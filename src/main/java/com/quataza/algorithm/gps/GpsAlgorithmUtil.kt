/*
 * Converts workout GPS tracks to and from a binary file, and converts coordinates between WGS-84
 * and GCJ-02. Writing goes through reverseFormatGps, which asks the callback for a file and writes
 * the 32 bytes from buildHeader and the 30-byte first point from dotToBytes. It then writes one
 * 15-byte deltaDotToBytes record for each later point. formatGpsFile and checkGpsFile read the
 * same layout back with the byte decoders. calculateMetersOffset stores each later position as a
 * metre offset from the previous point, and offsetToLatLon rebuilds the points in order, so
 * records only make sense when read in sequence.
 */
package com.quataza.algorithm.gps

import com.quataza.algorithm.model.WorkoutGps
import com.quataza.utils.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Paths
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object GpsAlgorithmUtil {

    /*
    * byte convert to int
    * */
    fun bytesToInt(bytes: ByteArray): Int {
        // Folds the bytes big-endian, masking each to 0..255, so [0x01, 0x02] gives 258. With more
        // than four bytes the leading ones shift out of the Int, so an 8-byte length yields its
        // low 32 bits.
        var r = 0
        bytes.forEach {
            r = r.shl(8).plus(it.toInt() and 0xff)
        }
        return r
    }

    /*
   * byte convert to int little endian
   * */
    fun bytesToIntLittleEndian(bytes: ByteArray): Int {
        var r = 0
        // Walks from the last byte down so that byte 0 ends up lowest, so [0x02, 0x01] gives 258.
        // This matches the reversed byte order that dotToBytes and deltaDotToBytes write.
        for (i in bytes.size - 1 downTo 0) {
            r = r.shl(8).plus(bytes[i].toInt() and 0xff)
        }
        return r
    }

    /*
    * int convert to bytes
    * */
    fun intToBytes(byteInt: Int): ByteArray {
        if (byteInt == 0) {
            return ByteArray(4)
        }
        // Big-endian, with the most significant byte at index 0, so callers that take index 3 get
        // the lowest byte.
        return ByteBuffer.allocate(4).putInt(byteInt).array()

    }

    /*
    * double convert to bytes
    * */
    fun doubleToBytes(byteDouble: Double): ByteArray {
        val longData = byteDouble.toBits()
        // Emits the IEEE 754 bits most significant byte first. dotToBytes reverses them, so the
        // file holds them little-endian for bytesToDouble.
        return byteArrayOf(
                longData.shr(56).toByte(),
                longData.shr(48).toByte(),
                longData.shr(40).toByte(),
                longData.shr(32).toByte(),
                longData.shr(24).toByte(),
                longData.shr(16).toByte(),
                longData.shr(8).toByte(),
                longData.toByte()
        )
    }

    /*
    * float convert to bytes
    * */
    fun floatToBytes(byteFloat: Float): ByteArray {
        val intData = byteFloat.toBits()
        // Big-endian like doubleToBytes; deltaDotToBytes reverses the order when writing.
        return byteArrayOf(
                intData.shr(24).toByte(),
                intData.shr(16).toByte(),
                intData.shr(8).toByte(),
                intData.toByte()
        )
    }

    /*
    * bytes convert to double
    * */
    fun bytesToDouble(bytes: ByteArray): Double {
        // A wrong length is logged and yields 0.0 instead of throwing.
        if (bytes.size != 8) {
            LogUtil.getInstance().logProtocolE("format gps pot double, the length is not 8.")
            return 0.0
        }
        val mask = 1
        // Decodes IEEE 754 by hand from little-endian bytes. The sign is the top bit of byte 7,
        // and the 52-bit mantissa runs from byte 0 up to the low nibble of byte 6.
        val sign = if ((bytes[7].toInt().shr(7) and mask) > 0) -1 else 1
        val mantissa = bytes.let {
            val x = it[6].toLong().shl(48) and 0xf000000000000L
            val y = it[5].toLong().shl(40) and 0xff0000000000L
            val z = it[4].toLong().shl(32) and 0xff00000000L
            val d = it[3].toLong().shl(24) and 0xff000000L
            val e = it[2].toLong().shl(16) and 0xff0000L
            val f = it[1].toLong().shl(8) and 0xff00L
            val g = it[0].toLong() and 0xffL
            x.or(y).or(z).or(d).or(e).or(f).or(g)
        }
        val fraction = 1 + 2.0.pow(-52.0) * mantissa
        // The 11-bit exponent is the low seven bits of byte 7 placed above the high nibble of byte
        // 6, minus the bias of 1023. For example, bytes 6 and 7 of 0xF0 and 0x3F give k = 1023 and
        // w = 0, so a zero mantissa yields 1.0.
        val k1 = bytes[7].toInt().shl(4) and 0x7f0
        val k2 = bytes[6].toInt().shr(4) and 0xf
        var k = k1.or(k2)
        var w = k - 1023
        return 2.0.pow(w) * fraction * sign
    }

    /*
    * bytes convert to float
    * */
    fun bytesToFloat(bytes: ByteArray): Float {
        if (bytes.size != 4) {
            LogUtil.getInstance().logProtocolE("format gps pot fail, the length is not 4.")
            return 0.0F
        }
        val mask = 1
        // Decodes a little-endian 32-bit float the same way. The sign is the top bit of byte 3,
        // and the 23-bit mantissa runs from byte 0 to the low seven bits of byte 2. The exponent
        // comes from the low seven bits of byte 3 and the top bit of byte 2, minus the bias of
        // 127.
        val sign = if ((bytes[3].toInt().shr(7) and mask) > 0) -1 else 1
        val mantissa = bytes.let {
            val x = it[2].toInt().shl(16) and 0x7f0000
            val y = it[1].toInt().shl(8) and 0xff00
            val z = it[0].toInt() and 0xff
            x.or(y).or(z)
        }
        val fraction = 1 + 2.0.pow(-23.0) * mantissa
        val k1 = bytes[3].toInt().shl(1) and 0xfe
        val k2 = bytes[2].toInt().shr(7) and mask
        var k = k1.or(k2)
        var w = k - 127
        val result = 2.0.pow(w) * fraction * sign
        return result.toFloat()
    }

    /*
    * reverse format gps, create file
    * */
    @Deprecated("Deprecated")
    fun reverseFormatGps(workoutGps: WorkoutGps, callback: GpsFormatCallback) {
        // An empty list fails with code 0 before onPrepare is called, so no file is touched.
        if (workoutGps.gpsList.isEmpty()) {
            LogUtil.getInstance().logProtocolE("format gps pot fail, the length is 0.")
            callback.onFail(0)
            return
        }
        try {
            LogUtil.getInstance().logProtocolI("reverseFormatGps start.")
            // onPrepare supplies the target file; missing parent directories and the file itself
            // are created before writing.
            val gpsFile = callback.onPrepare()
            if (null == gpsFile.parentFile || !gpsFile.parentFile!!.exists()) {
                gpsFile.parentFile?.mkdirs()
            }
            if (!gpsFile.exists()) {
                gpsFile.createNewFile()
            }
            //文件头部
            val headerBytes = buildHeader((workoutGps.gpsList.size - 1L) * 15, workoutGps.mapType)
            //首行点
            val firstDotBytes = dotToBytes(workoutGps.gpsList[0])
            // Opening the stream truncates any existing content. The header length counts only the
            // 15-byte records after the first point, so a single-point list writes length 0, which
            // formatGpsFile treats as empty.
            FileOutputStream(gpsFile).use {
                //写入文件头
                it.write(headerBytes)
                //写入首行
                it.write(firstDotBytes)
                //写入点
                for (index in 1 until workoutGps.gpsList.size) {
                    // Each record holds its time offset from the first point and its position
                    // offset from the previous point, as formatGpsFile reads them, so a reader must
                    // rebuild points in order.
                    val deltaDot = deltaDotToBytes(workoutGps.gpsList[0], workoutGps.gpsList[index - 1], workoutGps.gpsList[index])
                    it.write(deltaDot)
                }
            }
            LogUtil.getInstance().logProtocolI("reverseFormatGps finish.")
            // Runs only after use has closed the stream.
            callback.onSuccess()
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtil.getInstance().logProtocolE("reverseFormatGps fail: $e")
            callback.onFail(0)
        }
    }

    /*
    * check gps file
    * */
    fun checkGpsFile(file: File): Boolean {
        try {
            // Reads only the 62 bytes of the header and first point; a shorter file leaves the
            // rest of the array zero.
            val randomAccessFile = RandomAccessFile(file, "r")
            randomAccessFile.seek(0)
            val bytes = ByteArray(62)
            randomAccessFile.read(bytes)
            randomAccessFile.close()
            val length = bytesToInt(bytes.copyOfRange(0, 8))
            val time = bytesToIntLittleEndian(bytes.copyOfRange(33, 37))
            val lat = bytesToDouble((bytes.copyOfRange(45, 53)))
            val lon = bytesToDouble((bytes.copyOfRange(37, 45)))
            LogUtil.getInstance().logProtocolI("checkGpsFile: $length, $time, $lat, $lon")
            // Passes only when the length, first-point time, latitude and longitude are all
            // positive. A single-point file, or one whose first point has a negative latitude or
            // longitude, is rejected.
            if (length > 0 && time > 0 && lat > 0 && lon > 0) {
                return true
            }
            return false
        } catch (e: IOException) {
            LogUtil.getInstance().logProtocolE("checkGpsFile fail: $e")
        }
        return false
    }

    /*
    * format gps file to gps list
    * */
    fun formatGpsFile(file: File): WorkoutGps {
        // Reads the whole file at once; an IOException here propagates to the caller.
        val bytes = Files.readAllBytes(Paths.get(file.path))
        val workoutGps = WorkoutGps()
        LogUtil.getInstance().logProtocolI("formatGpsFile start.")
        // 53 bytes cover the header plus the first point's time and position; anything shorter
        // gives an empty result.
        if (bytes.size < 53) {
            return workoutGps
        }
        val length = bytesToInt(bytes.copyOfRange(0, 8))
        // Zero length means no records follow, and in that case even the first point is not added.
        if (length <= 0) {
            return workoutGps
        }
        val activeType = bytesToInt(bytes.copyOfRange(8, 10))
        val subActiveType = bytesToInt(bytes.copyOfRange(10, 12))
        val customId = bytesToInt(bytes.copyOfRange(12, 14))
        val mapType = bytesToInt(bytes.copyOfRange(14, 15))
        val version = bytesToInt(bytes.copyOfRange(32, 33))
        val time = bytesToIntLittleEndian(bytes.copyOfRange(33, 37))
        val lat = bytesToDouble((bytes.copyOfRange(45, 53)))
        val lon = bytesToDouble((bytes.copyOfRange(37, 45)))
        workoutGps.mapType = mapType
        workoutGps.gpsList.add(WorkoutGps.GpsDot().also {
            it.latitude = lat
            it.longitude = lon
            it.timestamp = time.toLong()
        })
        // Records start at byte 62. The count is the smaller of what the header claims and what
        // the file holds, so a 107-byte file whose length field says 60 yields min(4, 3) = 3
        // records.
        val availableDots = if (bytes.size > 62) (bytes.size - 62) / 15 else 0
        val dotSize = minOf(length / 15, availableDots)
        var deltaLat = 0f
        var deltaLon = 0f
        var finalLat = lat
        var finalLon = lon
        for (index in 0 until dotSize) {
            val startIndex = index * 15
            workoutGps.gpsList.add(WorkoutGps.GpsDot().also {
                // The stored offset is an unsigned 16-bit value added to the first point's time,
                // not to the previous point's time.
                it.timestamp = bytesToIntLittleEndian(bytes.copyOfRange(startIndex + 62, startIndex + 64)) + time.toLong()
                it.direction = bytesToIntLittleEndian(bytes.copyOfRange(startIndex + 64, startIndex + 66))
                // Accuracy, speed and flag are each a single unsigned byte, 0..255.
                it.accuracy = bytesToInt(bytes.copyOfRange(startIndex + 74, startIndex + 75))
                it.speed = bytesToInt(bytes.copyOfRange(startIndex + 75, startIndex + 76))
                it.flag = bytesToInt(bytes.copyOfRange(startIndex + 76, startIndex + 77))
                //移动经纬度
                deltaLat = bytesToFloat(bytes.copyOfRange(startIndex + 70, startIndex + 74))
                deltaLon = bytesToFloat(bytes.copyOfRange(startIndex + 66, startIndex + 70))
                if(index < 5){
                    LogUtil.getInstance().logProtocolI("formatGpsFile dataDot " + index + " = $deltaLon, $deltaLat")
                }
                // Each offset is applied to the previously rebuilt point, mirroring
                // deltaDotToBytes, which measured it from the previous original point.
                val (newLat, newLon) = offsetToLatLon(finalLat, finalLon, deltaLat.toDouble(), deltaLon.toDouble())
                it.latitude = newLat
                it.longitude = newLon
                finalLat = newLat
                finalLon = newLon
            })
        }
        LogUtil.getInstance().logProtocolI("formatGpsFile finish: size = " + bytes.size)
        return workoutGps
    }

    /*
    * 构建文件头 32个字节
    *
    * 长度：0 - 8
    * 运动项目：8 - 10
    * 子运动项目：10 - 12
    * 自定义id：12 - 14
    * 地图类型：14 - 15
    * app：15 - 32 暂时无用
    * 版本：32 - 33
    * 首点时间：33 - 37
    * 首点经度：37 - 45
    * 首点纬度：45 - 53
    * 保留位：53 - 62 暂时无用
    * */
    fun buildHeader(length: Long, mapType: Int): ByteArray {
        // Builds only the first 32 bytes; bytes 32 to 62 come from dotToBytes. The length is
        // big-endian, only the low byte of mapType is kept, and the sport, sub-sport and custom id
        // fields stay zero.
        var lb = longToBytes(length)
        var mb = intToBytes(mapType)
        return byteArrayOf(
                lb[0],
                lb[1],
                lb[2],
                lb[3],
                lb[4],
                lb[5],
                lb[6],
                lb[7],
                0,
                0,
                0,
                0,
                0,
                0,
                mb[3],
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0
        )
    }

    /*
    * 首行点 30个字节
    *
    * 点拓展：0 - 1
    * 点起始时间：1 - 5
    * 经度：5 - 13
    * 纬度：13 - 21
    * 保留位：21 - 30
    * */
    fun dotToBytes(dot: WorkoutGps.GpsDot): ByteArray {
        // The extension byte lands at file offset 32, where formatGpsFile reads the version. Only
        // the low four bytes of the timestamp are written, least significant first. Longitude
        // comes before latitude, and each double is reversed to little-endian.
        var timestampBytes = longToBytes(dot.timestamp)
        var latitudeBytes = doubleToBytes(dot.latitude)
        var longitudeBytes = doubleToBytes(dot.longitude)
        return byteArrayOf(
                0,
                timestampBytes[7],
                timestampBytes[6],
                timestampBytes[5],
                timestampBytes[4],
                longitudeBytes[7],
                longitudeBytes[6],
                longitudeBytes[5],
                longitudeBytes[4],
                longitudeBytes[3],
                longitudeBytes[2],
                longitudeBytes[1],
                longitudeBytes[0],
                latitudeBytes[7],
                latitudeBytes[6],
                latitudeBytes[5],
                latitudeBytes[4],
                latitudeBytes[3],
                latitudeBytes[2],
                latitudeBytes[1],
                latitudeBytes[0],
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0
        )
    }

    /*
    * 数据点 15个字节
    *
    * 时间偏移：0 - 2
    * 方向偏移：2 - 4
    * 经度：4 - 8
    * 纬度：8 - 12
    * 精度：12 - 13
    * 速度：13 - 14
    * 标记点：14 - 15
    * */
    fun deltaDotToBytes(firstDot: WorkoutGps.GpsDot, prevDot: WorkoutGps.GpsDot, deltaDot: WorkoutGps.GpsDot): ByteArray {
        // Time is taken relative to the first point and only its low two bytes are stored, so the
        // reader recovers it modulo 65536. Direction likewise keeps only its low 16 bits.
        val timestamp = deltaDot.timestamp - firstDot.timestamp
        val tb = longToBytes(timestamp)
        val db = intToBytes(deltaDot.direction)
        // The position offset is measured from prevDot, not from firstDot, in metres. It is stored
        // as little-endian floats, longitude first.
        var (metersLat, metersLon) = calculateMetersOffset(prevDot.latitude, prevDot.longitude,
                deltaDot.latitude, deltaDot.longitude)

        val latBytes = floatToBytes(metersLat)
        val lonBytes = floatToBytes(metersLon)
        // Accuracy, speed and flag keep only their lowest byte.
        val ab = intToBytes(deltaDot.accuracy)
        val sb = intToBytes(deltaDot.speed)
        val fb = intToBytes(deltaDot.flag)
        return byteArrayOf(
                tb[7],  //time
                tb[6],
                db[3],  //direction
                db[2],
                lonBytes[3],     //lon dis
                lonBytes[2],
                lonBytes[1],
                lonBytes[0],
                latBytes[3],     //lat dis
                latBytes[2],
                latBytes[1],
                latBytes[0],
                ab[3],      //accuracy
                sb[3],      //speed
                fb[3]       //flag
        )
    }

    /*
    * 计算相差米数
    * */
    fun calculateMetersOffset(
            startLatitude: Double,
            startLongitude: Double,
            currentLatitude: Double,
            currentLongitude: Double
    ): Pair<Float, Float> {
        // 将经纬度转换为弧度
        val latRad = startLatitude * degreesToRadians
        // Uses a flat approximation: the north offset is the radian difference times earthRadius,
        // and the east offset is also scaled by the cosine of the start latitude. At latitude 0, a
        // step of 0.001 degree north is about 111.42 m; at latitude 60, a step of 0.001 degree
        // east is about 55.71 m.
        val lonRad = startLongitude * degreesToRadians
        val currLat = currentLatitude * degreesToRadians
        val currLon = currentLongitude * degreesToRadians
        // 计算经纬度差值的距离（单位：米）
        val metersLon = cos(latRad) * (currLon - lonRad) * earthRadius
        val metersLat = (currLat - latRad) * earthRadius
        // 返回计算出的具体米数
        return Pair(metersLat.toFloat(), metersLon.toFloat())
    }

    /**
     * Big-endian 8 bytes; callers pick bytes 4..7 or 6..7 to keep the low 32 or 16 bits.
     */
    fun longToBytes(time: Long): ByteArray {
        if (time == 0L) {
            return ByteArray(8)
        }
        val buffer: ByteBuffer = ByteBuffer.allocate(8)
        buffer.putLong(time)
        return buffer.array()
    }

    // 地球半径（单位：米）
    const val earthRadius = 6383807.0

    // 经纬度转弧度的常量
    const val degreesToRadians = 0.017453292519943

    /*
    * 根据偏移米数计算经纬度
    * */
    fun offsetToLatLon(
            startLatitude: Double,
            startLongitude: Double,
            metersLat: Double,
            metersLon: Double): Pair<Double, Double> {
        // 将起点纬度转换为弧度
        val latRad = startLatitude * degreesToRadians
        // 加上经度偏移后的弧度
        val lonRad = metersLon / cos(latRad) / earthRadius + startLongitude * degreesToRadians
        // 将弧度转换为角度
        return (metersLat / earthRadius + latRad) / degreesToRadians to lonRad / degreesToRadians
    }

    // 判断是否在国内，不在国内则不做偏移
    fun isOutOfChina(lat: Double, lon: Double): Boolean {
        // A rectangular bounding box: returns true when either coordinate lies outside it, with
        // the edge values counted as inside.
        var z = if (lon < 72.004 || lon > 137.8347) true else false
        var s = if (lat < 0.8293 || lat > 55.8271) true else false
        return z || s
    }

    //gps转高德
    const val semiMajorAxis = 6378245.0
    const val ee = 0.00669342162296594323

    /**
     * Takes offsets from longitude 105 and latitude 35, as passed by the conversion functions. The
     * result is a raw shift that the callers scale into degrees of latitude.
     */
    fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    /**
     * Uses the same offsets as transformLat; the result is scaled into degrees of longitude by the
     * callers.
     */
    fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }

    fun wgs84ToGcj02(lat: Double, lon: Double): Pair<Double, Double> {
        // Coordinates outside the box are returned unchanged.
        if (isOutOfChina(lat, lon)) {
            return Pair(lat, lon)
        }
        var dLat = transformLat(lon - 105.0, lat - 35.0)
        var dLon = transformLon(lon - 105.0, lat - 35.0)
        var radiantLat = lat / 180.0 * PI
        var magic = sin(radiantLat)
        magic = 1 - ee * magic * magic
        var sqrtMagic = sqrt(magic)
        // Converts the raw shifts into degrees using the meridian and parallel radii of curvature
        // at this latitude.
        dLat = dLat * 180.0 / (semiMajorAxis * (1 - ee) / (magic * sqrtMagic) * PI)
        dLon = dLon * 180.0 / (semiMajorAxis / sqrtMagic * cos(radiantLat) * PI)
        return Pair(lat + dLat, lon + dLon)
    }

    fun gcj02ToWgs84(gcjLat: Double, gcjLon: Double): Pair<Double, Double> {
        // Has no bounding-box check. It evaluates the shift at the GCJ-02 point instead of the
        // unknown WGS-84 one before subtracting it, so the result is a one-step approximation of
        // the inverse.
        var dLat = transformLat(gcjLon - 105.0, gcjLat - 35.0)
        var dLon = transformLon(gcjLon - 105.0, gcjLat - 35.0)
        var radLat = gcjLat / 180.0 * PI;
        var magic = sin(radLat)
        magic = 1 - ee * magic * magic
        var sqrtMagic = sqrt(magic)
        dLat = dLat * 180.0 / (semiMajorAxis * (1 - ee) / (magic * sqrtMagic) * PI)
        dLon = dLon * 180.0 / (semiMajorAxis / sqrtMagic * cos(radLat) * PI)
        return Pair((gcjLat - dLat), (gcjLon - dLon))
    }

}
