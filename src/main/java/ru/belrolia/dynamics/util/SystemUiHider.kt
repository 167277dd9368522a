package ru.belrolia.dynamics.util

import android.app.Activity
import android.view.View

/**
 * Base for helpers that show and hide the system UI of [mActivity]. [mFlags] is a bit set
 * interpreted by the subclass; [mOnVisibilityChangeListener] is told about each change.
 */
abstract class SystemUiHider(
    protected val mActivity: Activity,
    protected val mAnchorView: View,
    protected val mFlags: Int
) {

    /**
     * May be null, and then changes are reported to no one.
     */
    var mOnVisibilityChangeListener: OnVisibilityChangeListener? = null

    abstract fun isVisible(): Boolean

    abstract fun setup()

    abstract fun hide()

    abstract fun show()

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnVisibilityChangeListener {
        fun onVisibilityChange(visible: Boolean)
    }
}
