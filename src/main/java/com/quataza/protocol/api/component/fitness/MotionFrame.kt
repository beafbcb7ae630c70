/*
 * Models one group of motion samples. Each Motion stores a minute offset from the group's
 * startTime, which is treated as seconds. Both toString methods build indented JSON-like text by
 * hand. The outer toString passes startTime to each sample's toString(startTime), so every sample
 * line shows its absolute time from LogUtil.formatDate.
 */
package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.LogUtil

data class MotionFrame
/**
 * 返回总数据
 *
 * @param index     index
 * @param startTime 该组第一个节点的时间戳
 * @param motionList   List<Motion>
 */
    (
    /**
     * 索引
     */
    @SerializedName("index")
    var index: Int,

    /**
     * 开始时间
     */
    @SerializedName("startTime")
    var startTime: Int,

    /**
     * Motion数组(每一帧)
     */
    @SerializedName("motionList")
    var motionList: MutableList<Motion>

) {
    data class Motion(
        /**
         * 当前时间节点与startTime之间的偏移：分钟
         */
        @SerializedName("offset")
        var offset: Int,

        /**
         * 运动步数(每一帧)
         */
        @SerializedName("step")
        var step: Int,

        /**
         * 卡路里(每一帧)
         */
        @SerializedName("calorie")
        var calorie: Int,

        /**
         * 运动距离(每一帧)
         */
        @SerializedName("distance")
        var distance: Int,

        /**
         * 该帧的心率值(每一帧)
         */
        @SerializedName("heartRate")
        var heartRate: Int,

        /**
         * 该帧的血氧值(每一帧)
         */
        @SerializedName("bloodOxygen")
        var bloodOxygen: Int
    ) {


        /**
         * Prints the sample without a time label; MotionFrame.toString uses the overload below
         * instead.
         */
        override fun toString(): String {
            return "{\n" +
                    "\t\t\t\"offset\": " + offset + ",\n" +
                    "\t\t\t\"step\": " + step + ",\n" +
                    "\t\t\t\"calorie\": " + calorie + ",\n" +
                    "\t\t\t\"distance\": " + distance + ",\n" +
                    "\t\t\t\"heartRate\": " + heartRate + ",\n" +
                    "\t\t\t\"bloodOxygen\": " + bloodOxygen + "\n" +
                    "\t\t}"
        }

        fun toString(startTime: Int): String {
            // startTime is in seconds and offset in minutes, so startTime 1000 with offset 2 gives
            // 1120 s, or 1120000 ms for formatDate. The sum is computed as Int before being
            // widened to Long.
            val time = LogUtil.formatDate((startTime + offset * 60) * 1000L)
            return "{\n" +
                    "\t\t\t\"offset\": " + offset + " " + time + ",\n" +
                    "\t\t\t\"step\": " + step + ",\n" +
                    "\t\t\t\"calorie\": " + calorie + ",\n" +
                    "\t\t\t\"distance\": " + distance + ",\n" +
                    "\t\t\t\"heartRate\": " + heartRate + ",\n" +
                    "\t\t\t\"bloodOxygen\": " + bloodOxygen + "\n" +
                    "\t\t}"
        }
    }

    override fun toString(): String {
        var motionListString: String = ""
        // An empty list is printed as [] explicitly, because the loop below only closes the
        // bracket on its last element.
        if (motionList.isEmpty()) {
            motionListString = "[]"
        } else {
            val length = motionList.size
            motionListString = "["
            for (i in 0 until length) {
                val str = motionList[i].toString(startTime)
                motionListString += str
                // Separators go between elements and the closing bracket after the last one, so
                // three samples print as [a, b, c].
                motionListString += if (i == motionList.size - 1) "]" else ", "
            }
        }
        // Multiplying by 1000L makes the product a Long, so the seconds-to-milliseconds conversion
        // does not overflow Int.
        val time = LogUtil.formatDate(startTime * 1000L)
        return "{\n" +
                "\t\t\"index\": $index,\n" +
                "\t\t\"startTime\": $startTime $time,\n" +
                "\t\t\"motionList\": ${motionListString}\n" +
                "\t}"
    }

}
