package ru.belrolia.dynamics

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.droidparts.bus.EventBus

/**
 * Base for the app's activities: adds fragments on top of a container and delivers EventBus
 * events to the activity's @ReceiveEvents handlers while it is resumed.
 */
open class BaseRiaActivity : AppCompatActivity() {

    /**
     * Adds the fragment over whatever the container already holds (add, not replace). With
     * addToBackStack the transaction goes on the back stack under the same tag, so Back removes it.
     */
    fun addFragment(fragment: Fragment, tag: String, containerId: Int, addToBackStack: Boolean) {
        // commit() is asynchronous, so the fragment is attached later, not when this returns. It
        // throws IllegalStateException if called after the state is saved.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(containerId, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed; events posted while the activity is paused are not
        // delivered to it.
        EventBus.registerAnnotatedReceiver(this)
    }

    override fun onPause() {
        super.onPause()
        // This mirrors onResume, so the bus keeps no receiver for a paused activity.
        EventBus.unregisterAnnotatedReceiver(this)
    }
}
