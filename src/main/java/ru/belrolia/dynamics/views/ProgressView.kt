/*
 * A loading indicator view that inflates view_progress and puts a DrawableProgressSplash spinner
 * on its inner progress view. Every constructor runs init. start and stop pass straight to the
 * spinner, whose own redraw loop animates the view.
 */
package ru.belrolia.dynamics.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import ru.belrolia.dynamics.R

class ProgressView : FrameLayout {

    private lateinit var mBackground: View

    private var mDrawProgress: DrawableProgressSplash? = null

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * The DrawableProgressSplash constructor sets itself as the inner view's background. The
     * spinner therefore takes effect as soon as it is created, and the outer view gets its oval
     * shape separately.
     */
    private fun init() {
        inflate(context, R.layout.view_progress, this)
        mBackground = findViewById(R.id.loading_bg_progress_bar)
        val view = findViewById<View>(R.id.loading_progress_bar)

        mDrawProgress = DrawableProgressSplash(view, R.color.loading_progress)
        mBackground.setBackgroundResource(R.drawable.oval_corners_shape_w_theme)
    }

    /**
     * The safe call does nothing if the spinner was never created. Otherwise it restarts the
     * redraw loop that stop ended.
     */
    fun start() {
        mDrawProgress?.start()
    }

    fun stop() {
        mDrawProgress?.stop()
    }

}
