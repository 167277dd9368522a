/*
 * Click listener that, on each click, builds a fresh event of the given BaseEvent subclass by
 * reflection and posts it.
 */
package ru.belrolia.dynamics.listener

import android.view.View

import ru.belrolia.dynamics.events.BaseEvent

class NavigationOnClickListener<T : BaseEvent>

(private val typeParameterClass: Class<T>) : View.OnClickListener {

    override fun onClick(v: View) {

        var event: BaseEvent? = null
        try {
            // The event class needs an accessible no-argument constructor; otherwise the stack
            // trace is printed and nothing is posted.
            event = typeParameterClass.newInstance()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        event?.post()
    }
}
