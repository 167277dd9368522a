/*
 * Gives bracket-style typed access to one private SharedPreferences file named "dynamic_settings",
 * fetched from the application instance on every call. The set operator picks a put method by the
 * runtime type of the value and writes with apply. The get operator picks a getter by the reified
 * type parameter and casts the result back to it. String lists are stored as one comma-joined
 * string and read back by splitting on commas.
 */
package ru.belrolia.dynamics.prefs

import android.content.Context
import android.content.SharedPreferences
import ru.belrolia.dynamics.MyApplication

fun prefs(): SharedPreferences = MyApplication.instance!!.getSharedPreferences("dynamic_settings", Context.MODE_PRIVATE)

const val KEY_COOKIE_URL = "COOKIE_URL"
const val KEY_POLICY_URL = "POLICY_URL"
const val KEY_POLICY_UPDATED = "KEY_POLICY_UPDATED"
const val KEY_POLICY_DATE = "KEY_POLICY_DATE"
const val KEY_POLICY_AGREED = "POLICY_AGREED"

/**
 * Runs the given puts on a single editor and then calls apply, so the change is committed
 * asynchronously.
 */
private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
    edit().apply {
        operation(this)
        apply()
    }
}

operator fun SharedPreferences.set(key: String, value: Any?) {
    // A null value matches the String? branch before any other branch.
    when (value) {
        is String? -> edit { it.putString(key, value) }
        is Int -> edit { it.putInt(key, value) }
        is Boolean -> edit { it.putBoolean(key, value) }
        is Float -> edit { it.putFloat(key, value) }
        is Long -> edit { it.putLong(key, value) }
        is List<*> -> edit { it.putStringArrayList(key, value as List<String>) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

/**
 * The given default is passed to the getter; for example prefs["k", 5] becomes getInt("k", 5).
 */
inline operator fun <reified T : Any> SharedPreferences.get(key: String, default: T) =
    when (T::class) {
        String::class -> getString(key, default as? String ?: "")
        Int::class -> getInt(key, default as? Int ?: -1)
        Boolean::class -> getBoolean(key, default as? Boolean ?: false)
        Float::class -> getFloat(key, default as? Float ?: -1f)
        Long::class -> getLong(key, default as? Long ?: -1)
        ArrayList::class -> getStringList(key, default as? ArrayList<String>)
        else -> throw UnsupportedOperationException("Not yet implemented")
    } as T

fun SharedPreferences.Editor.putStringArrayList(
    key: String,
    list: List<String>?
): SharedPreferences.Editor {
    // A null list is stored as an empty string.
    return putString(key, if (list != null) list.joinToString(",") else "")
}

fun SharedPreferences.getStringList(key: String, defValue: List<String>?): List<String>? {
    // A missing, empty or blank value returns defValue; a stored "a,b" returns ["a", "b"].
    return getString(key, null)?.takeIf { it.isNotBlank() }?.split(",")
        ?.map { it } ?: defValue
}
