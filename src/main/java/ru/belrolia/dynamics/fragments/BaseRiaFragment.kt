package ru.belrolia.dynamics.fragments

import androidx.fragment.app.Fragment
import org.droidparts.bus.EventBus

open class BaseRiaFragment : Fragment() {
    private var mIsFragmentActive = false


    /**
     * При постановке фрагмента на паузу
     */
    override fun onPause() {
        super.onPause()
        // Unregistering on pause means annotated event handlers in subclasses never run while the
        // fragment is paused; events posted then are not delivered.
        mIsFragmentActive = false
        EventBus.unregisterAnnotatedReceiver(this)
    }

    /**
     * При возобновлении фрагмента после паузы
     */
    override fun onResume() {
        super.onResume()

        mIsFragmentActive = true
        // Registration happens after super.onResume, so isFragmentActive is true before any event
        // can reach the handlers.
        EventBus.registerAnnotatedReceiver(this)
    }

    /**
     * Возвращает признак того, активен ли фрагмент, или он поставлен на паузу
     *
     * @return признак активности
     */
    protected open fun isFragmentActive(): Boolean {
        return mIsFragmentActive
    }


}
