/*
 * Collects helpers with no shared state. They run a callback after a pause, either by blocking the
 * caller or by posting through a Handler. They also build a Gson configured for this code's JSON,
 * and give callback-style access to a file's contents and to the elements of a JSONArray.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadatautil

import android.os.Handler

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer

import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONObject

/**
 * Sleeps on the calling thread, so the callback runs on that same thread after time milliseconds.
 */
fun delay(time: Long, result: () -> Unit) {
    Thread.sleep(time)
    result()
}

fun getGsonInstance(): Gson {
    val gsonBuilder = GsonBuilder()
    // Only fields marked with @Expose are read or written, nulls are written out, and names map to
    // upper camel case, so moduleType becomes ModuleType.
    gsonBuilder.excludeFieldsWithoutExposeAnnotation()
    gsonBuilder.serializeNulls()
    gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
    // Ints are read from their string form: "42" gives 42, "true" in any case gives 1, and any
    // other non-numeric text such as "abc" gives 0.
    gsonBuilder.registerTypeAdapter(Int::class.javaObjectType,
        JsonDeserializer<Int?> { json, _, _ ->
            val value = json.asString
            try {
                value.toInt()
            } catch (e: NumberFormatException) {
                if (value.toBoolean()) 1 else 0 // true -> 1 / default 0
            }
        })

    return gsonBuilder.create()
}

/**
 * If opening the file throws, the stack trace is printed and result is never called.
 */
fun String.getInputStreamReaderFromFile(result: (inputStreamReader: InputStreamReader) -> Unit) {
    try {
        val fileInputStream = FileInputStream(this)
        val bufferedReader = InputStreamReader(BufferedInputStream(fileInputStream))
        result(bufferedReader)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

fun JSONArray.parse(result: (jsonObject: JSONObject) -> Unit) {
    val arraylength = this.length()
    for (i in 0 until arraylength) {
        // Each element must be a JSONObject; any other element throws ClassCastException and stops
        // the loop.
        val `object` = get(i) as JSONObject
        result(`object`)
    }
}

fun postDelay(time: Long, result: () -> Unit) {
    val handler = Handler()
    // Handler() binds to the calling thread's Looper, so the callback later runs on that thread
    // without blocking it.
    handler.postDelayed({ result() }, time)
}
