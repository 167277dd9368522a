/*
 * exec queues the task on the app's thread pool, and run gives the worker thread a Looper if it
 * has none.
 */
package ru.belrolia.dynamics.runnable

import android.os.Looper
import ru.belrolia.dynamics.MyApplication

abstract class BaseRunnable : Runnable {

    fun exec() {
        MyApplication.instance!!.threadPoolExecutor?.execute(this)
    }

    override fun run() {
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
    }
}
