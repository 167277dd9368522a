/*
 * Stub DebugInfoViewModel that returns the fixed text "info" and shares nothing.
 */
package ru.belrolia.dynamics.viewmodel

import android.content.Context

class FakeViewModelDefault : DebugInfoViewModel {

    override fun getInfo(context: Context): String {
        return "info"

    }

    override fun share(context: Context) {

    }


}
