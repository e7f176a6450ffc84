package com.zenvevel.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * A pad that draws the finger's strokes in black and saves them as a PNG file.
 */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private var lastX = 0f
    private var lastY = 0f

    /** Erases every stroke. */
    fun clear() {
        path.reset()
        invalidate()
    }

    /**
     * Writes the strokes on a transparent background to a PNG in the cache folder. With
     * [clearBlank] the picture is cut to the strokes plus [blankSize] px on each side. The
     * callback gets the file path, or onFail when nothing was drawn or writing failed.
     */
    fun save(clearBlank: Boolean, blankSize: Int, callback: Callback) {
        val drawn = RectF()
        path.computeBounds(drawn, true)
        if (path.isEmpty || width == 0 || height == 0) return callback.onFail()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawPath(path, paint)
        val result = if (clearBlank) {
            val pad = blankSize + paint.strokeWidth
            val left = (drawn.left - pad).toInt().coerceIn(0, width - 1)
            val top = (drawn.top - pad).toInt().coerceIn(0, height - 1)
            val right = (drawn.right + pad).toInt().coerceIn(left + 1, width)
            val bottom = (drawn.bottom + pad).toInt().coerceIn(top + 1, height)
            Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
        } else bitmap
        val file = File(context.cacheDir, "sign_${System.currentTimeMillis()}.png")
        val saved = try {
            FileOutputStream(file).use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            false
        }
        if (saved) callback.SaveSuccess(file.absolutePath) else callback.onFail()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                path.moveTo(event.x, event.y)
                path.lineTo(event.x + 0.1f, event.y)
            }
            MotionEvent.ACTION_MOVE -> path.quadTo(lastX, lastY, (lastX + event.x) / 2, (lastY + event.y) / 2)
            MotionEvent.ACTION_UP -> path.lineTo(event.x, event.y)
        }
        lastX = event.x
        lastY = event.y
        invalidate()
        return true
    }

    interface Callback {
        fun SaveSuccess(path: String)
        fun onFail()
    }
}
