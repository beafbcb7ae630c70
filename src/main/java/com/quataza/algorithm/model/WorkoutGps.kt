/*
 * Mutable model of a recorded workout route: a map type (default -1) and an ordered list of GPS
 * points, each holding coordinates, a Long timestamp and integer speed, direction, accuracy and
 * flag, all starting at zero.
 */
package com.quataza.algorithm.model

class WorkoutGps {
    var mapType:Int = -1
    var gpsList:MutableList<GpsDot> = mutableListOf()
    class GpsDot{
        var longitude:Double = 0.0
        var latitude:Double = 0.0
        var timestamp:Long = 0
        var speed:Int = 0
        var direction:Int = 0
        var accuracy:Int = 0
        var flag:Int = 0
        override fun toString(): String {
            return "GpsDot(longitude=$longitude, latitude=$latitude, timestamp=$timestamp, speed=$speed, direction=$direction, accuracy=$accuracy, flag=$flag)"
        }

    }

    override fun toString(): String {
        return "WorkoutGps(mapType=$mapType, gpsList=$gpsList)"
    }

}
