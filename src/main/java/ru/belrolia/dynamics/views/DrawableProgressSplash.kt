/*
 * Draws an animated circular arc as the background of a given view, used as a loading spinner. The
 * constructor installs itself as that view's background. Each draw call advances the arc and
 * invalidates the view, which keeps the animation running. stop freezes the drawing as a full
 * circle, and start resumes the loop.
 */
package ru.belrolia.dynamics.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.content.ContextCompat
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.util.ScreenUtils

class DrawableProgressSplash @JvmOverloads constructor(
    private val v: View,
    pColor: Int = R.color.white,
    margin: Float = 10f,
    size: Float = 155f
    ) : Drawable() {

    /**
     * Read on every draw. When true, the next frame draws a full circle and requests no further
     * redraw.
     */
    private var hasStopped = false
    private val interpol: Interpolator = AccelerateDecelerateInterpolator()

    private val paint = Paint().apply {
        color = ContextCompat.getColor(MyApplication.instance!!, pColor)
        style = Paint.Style.STROKE
        strokeWidth = ScreenUtils.getRealSize(2f)
        isAntiAlias = true
    }

    private var progress = 0

    /**
     * Square bounds inset by margin on every side. With the defaults, the 155 size and 10 margin
     * give a box from 10 to 145 before ScreenUtils.getRealSize scales them.
     */
    private val rect: RectF = run {
        val margin = ScreenUtils.getRealSize(margin)
        val w = ScreenUtils.getRealSize(size)
        RectF(margin, margin, w - margin, w - margin)
    }

    init {
        v.background = this
    }

    fun start() {
        hasStopped = false
        v.invalidate()
    }

    fun stop() {
        hasStopped = true
    }

    /**
     * The start angle grows by 4 degrees per frame, so the arc rotates. The sweep rises and then
     * falls with progress. For example, progress 100 gives angle 100 and a sweep of
     * interpolation(100/180)*360, while progress 240 gives angle 120. When stopped, progress is
     * forced to 180, so interpolation(1)=1 and the sweep is a full 360 degrees.
     */
    override fun draw(canvas: Canvas) {
        if (!hasStopped) { progress += 4 } else { progress = 180 }
        val angle = progress.let { if (it <= 180) it.toFloat() else 360f - it }
        canvas.drawArc(rect, progress.toFloat(), interpol.getInterpolation((angle) / 180) * 360, false, paint)
        if (hasStopped) return
        // Requesting another draw from inside draw is what drives the animation frame by frame.
        v.invalidate()
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity() = PixelFormat.TRANSPARENT

}
