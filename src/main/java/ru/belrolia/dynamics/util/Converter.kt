package ru.belrolia.dynamics.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Turns models into JSON text and back with Gson (default settings: every non-transient field,
 * nulls left out).
 */
object Converter {

    private val gson: Gson = GsonBuilder().create()

    fun convertObjectToString(obj: Any): String? {
        return gson.toJson(obj)
    }

    /**
     * Malformed text throws JsonSyntaxException. Empty text gives null, hence the nullable result.
     */
    fun <T> convertStringToObject(json: String, cls: Class<T>): T? {
        return gson.fromJson(json, cls)
    }
}
