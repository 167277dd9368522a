package ru.belrolia.dynamics.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import ru.belrolia.dynamics.MyApplication

object ScreenUtils {

    /**
     * Hides the soft keyboard. The Activity behind [context] (unwrapping ContextWrappers) gives
     * the window: its focused view, or its decor view when nothing has focus. Without an Activity
     * nothing is hidden.
     */
    fun hideKeyboard(context: Context) {
        // Unwrapping matters because a view's context is often a ContextWrapper, such as a theme
        // wrapper, around the activity.
        val activity = findActivity(context) ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // The decor view also carries the window token, so the keyboard can be hidden when no view
        // has focus.
        val view: View = activity.currentFocus ?: activity.window?.decorView ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current != null) {
            if (current is Activity) return current
            // A context that is not a ContextWrapper ends the loop with null.
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    /**
     * Converts [dp] to pixels with the application's display metrics (the system ones before the
     * application exists).
     */
    fun getRealSize(dp: Float): Float {
        // The application resources follow the app's configuration. System metrics only cover the
        // time before the application exists.
        val metrics = MyApplication.instance?.resources?.displayMetrics
            ?: Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    }
}
