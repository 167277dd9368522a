package ru.belrolia.dynamics.onesignal

import android.text.TextUtils
import ru.belrolia.dynamics.prefs.UserAppPreference

var playerId = ""
    @JvmName("getPlayerId")
    get() = field
    @JvmName("setPlayerId")
    set(value) {
        field = value
    }

/**
 * Persists the id in preferences and puts it in the cached top-level playerId.
 */
fun setPlayerId(playerId: String): String {
    UserAppPreference.getInstance()!!.playerId = playerId
    ru.belrolia.dynamics.onesignal.playerId = playerId

    return playerId
}

// Falls back to the stored value when the cached id is empty
fun getCurrentPlayerId(): String {
    if (TextUtils.isEmpty(playerId)) {
        playerId = UserAppPreference.getInstance()!!.playerId!!
    }

    return playerId
}
