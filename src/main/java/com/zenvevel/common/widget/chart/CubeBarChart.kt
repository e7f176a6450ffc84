/*
 * Draws the normal bars through BarChart, then adds two faces to each bar in view that has room: a
 * lighter parallelogram above its top, and a darker one along its right side down to the zero
 * line. Both faces are shifted up and to the right by the bar's depth. The base colour is the
 * start colour of the gradient at the entry's index (cycled) if gradients exist, else the set's
 * colour for that index.
 */
package com.zenvevel.common.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.DataSet

/**
 * A bar chart whose bars look like cubes: each bar gets a lighter top face and a darker right face
 * in its own colour.
 */
class CubeBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarChart(context, attrs, defStyle) {

    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val face = Path()

    override fun drawData(canvas: Canvas, content: RectF) {
        super.drawData(canvas, content)
        val half = mData.barWidth / 2f
        // This is the pixel y of value 0, clamped so that the side face stays within the content
        // area.
        val base = mTrans.pixelY(0f).coerceIn(content.top, content.bottom)
        dataSets().forEach { set ->
            val ds = set as DataSet<*>
            val gradients = (ds as? BarDataSet)?.gradientColors
            ds.values.forEachIndexed { i, e ->
                val l = mTrans.pixelX(e.x - half)
                val r = mTrans.pixelX(e.x + half)
                if (r < content.left || l > content.right) return@forEachIndexed
                val top = minOf(mTrans.pixelY(e.y * mPhaseY), base)
                // Depth is 30% of the bar's pixel width but never reaches above the content top;
                // e.g. a 40 px bar gets 12 px unless its top is nearer the edge.
                val depth = minOf((r - l) * 0.3f, top - content.top)
                if (depth <= 0f) return@forEachIndexed
                val color = if (!gradients.isNullOrEmpty()) gradients[i % gradients.size].startColor else ds.getColor(i)
                facePaint.color = shade(color, 1.25f)
                face.reset()
                face.moveTo(l, top); face.lineTo(l + depth, top - depth); face.lineTo(r + depth, top - depth); face.lineTo(r, top); face.close()
                canvas.drawPath(face, facePaint)
                facePaint.color = shade(color, 0.7f)
                face.reset()
                face.moveTo(r, top); face.lineTo(r + depth, top - depth); face.lineTo(r + depth, base - depth); face.lineTo(r, base); face.close()
                canvas.drawPath(face, facePaint)
            }
        }
    }

    /**
     * Scales each RGB channel by factor, capped at 255, and keeps alpha; e.g. 200 * 1.25 gives
     * 250.
     */
    private fun shade(color: Int, factor: Float) = Color.argb(
        Color.alpha(color),
        (Color.red(color) * factor).toInt().coerceAtMost(255),
        (Color.green(color) * factor).toInt().coerceAtMost(255),
        (Color.blue(color) * factor).toInt().coerceAtMost(255)
    )
}
