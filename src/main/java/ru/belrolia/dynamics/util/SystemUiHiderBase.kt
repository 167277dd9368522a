package ru.belrolia.dynamics.util

import android.app.Activity
import android.view.View
import android.view.WindowManager

open class SystemUiHiderBase(
	activity: Activity?,
	anchorView: View?,
	flags: Int
) : SystemUiHider(activity!!, anchorView!!, flags) {

	/**
	 * Whether or not the system UI is currently visible. This is a cached value
	 * from calls to [.hide] and [.show].
	 */
	private var isVisible = true

	/**
	 * Whether the system UI is visible.
	 */
	override fun isVisible(): Boolean {
		return isVisible
	}

	open fun setVisible(mVisible: Boolean) {
		isVisible = mVisible
	}

	override fun setup() {
		// Without flag bit 0x1 the window is laid out over the whole screen
		if (mFlags and 1 == 0) {
			mActivity.window.setFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
			)
		}
	}

	override fun hide() {
		// Flag bit 0x2 requests fullscreen while hidden
		if (mFlags and 2 != 0) {
			mActivity.window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
			)
		}
		// The listener is called before the cached state changes, so isVisible() still reports the
		// old value inside the callback; a null listener throws.
		mOnVisibilityChangeListener!!.onVisibilityChange(false)
		setVisible(false)
	}

	override fun show() {
		if (mFlags and 2 != 0) {
			// A zero value under the FLAG_FULLSCREEN mask clears fullscreen, undoing hide().
			mActivity.window.setFlags(
				0,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
			)
		}
		mOnVisibilityChangeListener!!.onVisibilityChange(true)
		setVisible(true)
	}
}
