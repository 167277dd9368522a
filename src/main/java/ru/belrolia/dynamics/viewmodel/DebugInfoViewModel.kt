/*
 * Contract for a source of diagnostic text, with a way to share that text.
 */
package ru.belrolia.dynamics.viewmodel

import android.content.Context

interface DebugInfoViewModel {

    fun getInfo(context: Context): String

    fun share(context: Context)

}
