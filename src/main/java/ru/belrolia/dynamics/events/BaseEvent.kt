/*
 * Publishes app events on the droidparts EventBus under the concrete subclass's simple class name,
 * either at once (plain or sticky) or after a delay on the application's UI handler; a delayed
 * post still pending in a slot is cancelled when that slot is used again.
 */
package ru.belrolia.dynamics.events

import org.droidparts.bus.EventBus
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.runnable.StarterEvent

abstract class BaseEvent {

    /**
     * Pending delayed post of this instance; post, postSticky and postDelayed all remove it first,
     * so at most one per instance is queued.
     */
    private var runner: StarterEvent? = null

    // post sticky event for consumer
    fun postSticky() {
        if (runner != null) {
            MyApplication.instance!!.uiHandler.removeCallbacks(runner!!)
            runner = null
        }
        EventBus.postEventSticky(this.javaClass.simpleName, this)
    }

    // post event for any consumers
    fun post() {
        if (runner != null) {
            MyApplication.instance!!.uiHandler.removeCallbacks(runner!!)
            runner = null
        }
        EventBus.postEvent(this.javaClass.simpleName, this)
    }

    fun postDelayedOnce(pDelayMillis: Long) {
        if (s_runner != null) {
            MyApplication.instance!!.uiHandler.removeCallbacks(s_runner!!)
            s_runner = null
        }
        s_runner = StarterEvent(this)
        MyApplication.instance!!.uiHandler.postDelayed(s_runner!!, pDelayMillis)
    }

    fun postDelayed(pDelayMillis: Long) {
        if (runner != null) {
            MyApplication.instance!!.uiHandler.removeCallbacks(runner!!)
            runner = null
        }
        runner = StarterEvent(this)
        MyApplication.instance!!.uiHandler.postDelayed(runner!!, pDelayMillis)
    }

    companion object {

        /**
         * One slot shared by every BaseEvent: postDelayedOnce on any event cancels the one still
         * pending from any other event.
         */
        private var s_runner: StarterEvent? = null
    }

}
