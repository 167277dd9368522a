package ru.belrolia.dynamics.onesignal

import ru.belrolia.dynamics.prefs.prefs

/** Preference key of the external user id. */
private const val KEY_EXTERNAL_USER_ID = "PlayerId2"

/**
 * Property form of [getCurrentPlayerId]: the cached player id, else the stored one.
 */
val currentPlayerId: String
    get() = getCurrentPlayerId()

/**
 * The external user id, a random UUID that is sent to OneSignal when no player id exists. Kept
 * in the app preferences; "" until set.
 */
var externalUserId: String
    get() = prefs().getString(KEY_EXTERNAL_USER_ID, "") ?: ""
    set(value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value in memory.
        prefs().edit().putString(KEY_EXTERNAL_USER_ID, value).apply()
    }
