package ru.belrolia.dynamics.onesignal

import ru.belrolia.dynamics.prefs.prefs

/** Preference key of the second (external user) id. */
private const val KEY_PLAYER_ID_2 = "PlayerId2"

/**
 * Property form of [getPlayerId1]: the cached player id, else the stored one.
 */
val playerId1: String
    get() = getPlayerId1()

/**
 * The second id, a random UUID that is sent to OneSignal as the external user id when no player
 * id exists. Kept in the app preferences; "" until set.
 */
var playerId_2: String
    get() = prefs().getString(KEY_PLAYER_ID_2, "") ?: ""
    set(value) {
        prefs().edit().putString(KEY_PLAYER_ID_2, value).apply()
    }
