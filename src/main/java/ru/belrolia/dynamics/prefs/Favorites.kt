/*
 * Keeps the favorite line ids for the current login in a shared in-memory list, loaded from
 * preferences under the login key and written back after each add or remove.
 */
package ru.belrolia.dynamics.prefs

val lineCache: MutableList<String> = ArrayList()

val linesFavorite: List<String>
    get() {
        // Loads only while the cache is empty, so a stored empty list is re-read on every access.
        if (lineCache.isEmpty() && !UserAppPreference.getInstance()!!.loginStringKey.isNullOrEmpty()) {
            val login = UserAppPreference.getInstance()!!.loginStringKey
            if (!login.isNullOrEmpty()) {
                lineCache.addAll(
                    prefs().getStringList(login, ArrayList<String>()) as ArrayList<String>
                )
            }
        }

        return lineCache
    }

fun isLineFavorite(id: String?): Boolean {
    return linesFavorite.contains(id)
}

fun addLineFavorite(line: String) {
    // Duplicates are not checked.
    lineCache.add(line)
    saveLinesToFavorite()
}

fun removeLineFavorite(line: String) {
    lineCache.remove(line)
    saveLinesToFavorite()
}

fun saveLinesToFavorite() {
    val login = UserAppPreference.getInstance()!!.loginStringKey
    // Without a login, changes stay in memory only.
    if (!login.isNullOrEmpty()) {
        prefs().set(login, lineCache)
    }
}
