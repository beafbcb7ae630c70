/*
 * Converts between JSON text and Kotlin values, using one lenient Gson instance for typed
 * conversion and org.json for JSONObject and JSONArray results. It also builds an object by plain
 * string concatenation: build2Json opens it without a closing brace, append2Json adds further
 * pairs, and build supplies the final brace and parses it.
 */
package com.quataza.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

object JsonUtil {

    val mGson: Gson = GsonBuilder().setLenient().create()

    fun toIntArray(json: String): IntArray {
        return mGson.fromJson(json, object : TypeToken<IntArray>() {}.type)
    }

    fun toJSONObject(arg: Any?): JSONObject {
        return JSONObject(toJson(arg))
    }

    fun toJson(arg: Any?): String {
        return mGson.toJson(arg)
    }

    /**
     * A String is returned unchanged and an Int is parsed with toInt, which throws
     * NumberFormatException on non-numeric text. Every other type goes through Gson with a reified
     * TypeToken, so generic arguments such as List<Foo> keep their element type.
     */
    inline fun <reified T : Any> formatJavaBean(json: String): T {

        return when (T::class) {
            String::class -> {
                json as T
            }

            Int::class -> {
                json.toInt() as T
            }

            else -> {
                mGson.fromJson(json, object : TypeToken<T>() {}.type)
            }
        }

    }

    inline fun <reified T> toJavaBean(json: String): T {
        val t: Type = object : TypeToken<T>() {}.type
        return mGson.fromJson(json, t)
    }

    fun <T> toJsonArray(list: List<T>): JSONArray {
        val array = JSONArray()
        list.forEach {
            array.put(it)
        }
        return array
    }

    fun String.build(): JSONObject {
        // All backslashes are removed, one "}" is appended, and the text is cut from the first "{"
        // to the last "}". Example: build2Json("a", 1) gives {"a":1, then append2Json("b", 2)
        // gives {"a":1,"b":2, and build returns {"a":1,"b":2}. Text with no "{" makes substring
        // throw.
        val sb = replace("\\", "")
        val json = "$sb}"
        val jsonStr = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1)
        return JSONObject(jsonStr)
    }

    fun build2Json(key: String, value: Any): String {
        // The value is inserted through its toString with no quoting, so a string value must
        // already carry its own quotes.
        return "{\"$key\":${value}"

    }

    fun String.append2Json(key: String, value: Any): String {
        return this + ",\"" + key + "\":${value}"
    }

    // Most callers use these two as plain functions: JsonUtil.build(s), JsonUtil.append2Json(s, key, value).
    @JvmName("buildJson")
    fun build(json: String): JSONObject = json.build()

    @JvmName("appendJson")
    fun append2Json(json: String, key: String, value: Any): String = json.append2Json(key, value)
}
