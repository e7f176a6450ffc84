/*
 * Draws a horizontal progress bar with a left-to-right colour gradient on the filled part and a
 * text label beside or inside the fill. The constructor reads styling once from XML attributes,
 * and onMeasure stores the view's width and height. Each onDraw rebuilds the paints from those
 * fields, then draws background, fill and label in that order. Shape type 1 draws round-capped
 * lines whose stroke equals the view height, and any other type draws rounded rectangles. Values
 * from 0 to 100 scale the fill, values above 100 draw a fixed full-length fill, and negative
 * values draw nothing.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.zenvevel.common.R

//自定义进度条控件
class ScheduleView : View {

    private lateinit var mPaint: Paint //定义进度画笔
    private lateinit var mTextPaint: TextPaint //定义文字画笔
    private lateinit var backgroundPaint: Paint //定义背景画笔
    private var start_color = 0 //渐变开始颜色
    private var end_color = 0 //渐变结束颜色
    private var text_color = 0 //文字颜色
    private var background_color = 0 //背景颜色
    /**
     * Corner radius for both x and y of drawRoundRect; only the rectangle shape uses it.
     */
    private var arc: Float = 0f //进度半圆角
    private var mShowBackground = true  //是否显示背景
    private var type: Int = 0  //形状类型
    private var text_type: Int = 0  //文字位置类型
    private var text_size: Int = 0  //文字大小
    private var text_text_type: Boolean = false  //文字是否加粗
    /**
     * The shape_type and text_type attributes are compared against these values, which are also
     * those attributes' defaults.
     */
    private val type_circle = 1
    private val text_type_right = 1
    /**
     * Both come from the last onMeasure and drive every coordinate in onDraw; they are 0 until the
     * first measure.
     */
    private var layout_height: Int = 0 //控件高度
    private var layout_width: Int = 0  //控件宽度
    var value: Double = 0.0 //进度值 0-100
        @JvmName("putValue") set(v) { field = v; invalidate() }
    var text: String = "0%" //文字内容
        @JvmName("putText") set

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // With a null AttributeSet, as from the one-argument constructor, initAttr reads nothing
        // and every style field keeps its Kotlin default.
        initAttr(attrs)
    }

    //设置绘制区域大小
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        layout_height = MeasureSpec.getSize(heightMeasureSpec)
        layout_width = MeasureSpec.getSize(widthMeasureSpec)
    }

    //初始化画笔
    private fun initPaint() {
        // Runs from onDraw, after measuring, because the line shape's stroke width is the current
        // layout_height; it builds fresh paints on every draw, so a colour set on a paint lasts
        // only one draw.
        mPaint = Paint()
        mPaint.style = Paint.Style.FILL_AND_STROKE
        if (type == type_circle) {
            // A stroke as wide as the view plus round caps turns a line along the vertical centre
            // into a pill filling the full height; each cap reaches height/2 past its end point.
            mPaint.strokeWidth = layout_height.toFloat()
            mPaint.strokeCap = Paint.Cap.ROUND //进度两端圆角
            mPaint.strokeJoin = Paint.Join.BEVEL
        }
        mTextPaint = TextPaint()
        mTextPaint.color = text_color
        mTextPaint.textSize = text_size.toFloat()
        mTextPaint.isFakeBoldText = text_text_type
        mTextPaint.isAntiAlias = true
        // Every text x below is passed to drawText with this LEFT alignment.
        mTextPaint.textAlign = Paint.Align.LEFT

        backgroundPaint = Paint()
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.color = background_color
        if (type == type_circle) {
            backgroundPaint.strokeWidth = layout_height.toFloat()
            backgroundPaint.strokeCap = Paint.Cap.ROUND //进度两端圆角
            backgroundPaint.strokeJoin = Paint.Join.BEVEL
        }
    }

    //画进度及文字
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // NaN and negative values fail both this range and the over-100 check below, so nothing is
        // drawn for them.
        if (value in 0.0..100.0) {
            initPaint()
            //渐变
            val _value = if (type == type_circle) (layout_width - layout_height) * value / 100 else layout_width * value / 100
            // The gradient runs from x=0 to the visual end of the line-shape fill (height +
            // _value, 160 in the example) and mirrors beyond it.
            val mShader = LinearGradient(
                0f,
                0f,
                (layout_height + _value).toFloat(),
                0f,
                start_color,
                end_color,
                Shader.TileMode.MIRROR
            );

            //设置渐变
            mPaint.shader = mShader;
            //画背景
            if (mShowBackground) {
                if (type == type_circle) {
                    val path = Path()
                    path.moveTo((layout_height / 2).toFloat(), (layout_height / 2).toFloat())
                    // The track runs from x=h/2 to x=width-h, so with its caps it covers 0 to
                    // width-h/2 (0 to 290 in the example).
                    path.lineTo(layout_width - layout_height.toFloat(), (layout_height / 2).toFloat())
                    canvas.drawPath(path, backgroundPaint)
                } else {
                    val rectF = RectF(0f, 0f, layout_width.toFloat(), layout_height.toFloat())
                    canvas.drawRoundRect(rectF, arc, arc, backgroundPaint)
                }
            }
            //画进度
            if (value > 0) {
                if (type == type_circle) {
                    val path = Path() //绘制路径
                    path.moveTo((layout_height / 2).toFloat(), (layout_height / 2).toFloat())//path 画笔起点
                    path.lineTo((layout_height / 2 + _value).toFloat(), (layout_height / 2).toFloat()) //画线到该点
                    canvas.drawPath(path, mPaint) //绘制轮廓
                } else {
                    val rectF = RectF(0f, 0f, _value.toFloat(), layout_height.toFloat())
                    canvas.drawRoundRect(rectF, arc, arc, mPaint)
                }
            }

            //画文字
            val textWidth = mTextPaint.measureText(text).toDouble()//测量出文本的宽度
            val fontMetrics = mTextPaint.fontMetrics
            // Offset from the middle of the font box to its baseline; adding it to half the view
            // height centres the text vertically.
            val baseLineY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom //基线中间点的y轴计算公式
            val y = layout_height / 2 + baseLineY //基线中间点的y轴计算公式
            if (text_type == text_type_right) {
                // Right mode places the label 20 px past the line fill's end (height + _value)
                // when a 20 px right margin remains, otherwise 20 px from the right edge. Example:
                // text width 40 gives 140+20+20+40+20 = 240 < 300, so x = 180.
                if (_value + layout_height + 20 + textWidth + 20 < layout_width) {
                    canvas.drawText(text, (layout_height + _value + 20).toFloat(), y, mTextPaint) //开始绘制文字
                } else {
                    canvas.drawText(text, (layout_width - 20 - textWidth).toFloat(), y, mTextPaint) //开始绘制文字
                }

            } else {
                //判断文字位置
                if (_value - 20 < textWidth) {
                    canvas.drawText(
                        text,
                        (layout_height + _value + 20).toFloat(),
                        y,
                        mTextPaint
                    ) //开始绘制文字
                } else {
                    canvas.drawText(
                        text,
                        (_value - textWidth - 20).toFloat(),
                        y,
                        mTextPaint
                    ) //开始绘制文字
                }
            }
        }

        // Above 100 the fill length is fixed at width - height whatever the value, and the
        // background is drawn even when showBackground is false.
        if (value > 100) {
            initPaint()
            //渐变
            val width = (layout_width - layout_height).toDouble()//从最大的百分百设置为最短
            val mShader = LinearGradient(
                0f,
                0f,
                (width).toFloat(),
                0f,
                start_color,
                end_color,
                Shader.TileMode.MIRROR
            );

            //设置渐变
            mPaint.shader = mShader;
            //画背景
            val path = Path()//绘制路径
            if (type == type_circle) {
                //填充图形 给内部为空的图形染色
                path.moveTo((layout_height / 2).toFloat(), (layout_height / 2).toFloat())//path 画笔起点

                path.lineTo(layout_width - layout_height.toFloat(), (layout_height / 2).toFloat())//画线到该点

                canvas.drawPath(path, backgroundPaint)//绘制轮廓

            } else {
                val rectF = RectF(0f, 0f, layout_width.toFloat(), layout_height.toFloat())
                canvas.drawRoundRect(rectF, arc, arc, backgroundPaint)
            }

            //画进度
            if (type == type_circle) {
                val path1 = Path()
                path1.moveTo((layout_height / 2).toFloat(), (layout_height / 2).toFloat())//path 画笔起点
                // This line ends at x = width - height itself, without the half-height offset that
                // the in-range branch adds.
                path1.lineTo((width).toFloat(), (layout_height / 2).toFloat()) //画线到该点
                canvas.drawPath(path1, mPaint) //绘制轮廓
            } else {
                val rectF = RectF(0f, 0f, layout_width.toFloat(), layout_height.toFloat())
                canvas.drawRoundRect(rectF, arc, arc, mPaint)
            }

            //画文字
            val textWidth = mTextPaint.measureText(text).toDouble()//测量出文本的宽度
            val fontMetrics = mTextPaint.fontMetrics
            val baseLineY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom //基线中间点的y轴计算公式
            val y = layout_height / 2 + baseLineY //基线中间点的y轴计算公式
            if (text_type == text_type_right) {
                if (width + layout_height + 20 + textWidth + 20 < layout_width) {
                    canvas.drawText(
                        text,
                        (layout_height + width + 20).toFloat(),
                        y,
                        mTextPaint
                    ) //开始绘制文字
                } else {
                    canvas.drawText(
                        text,
                        (layout_width - 20 - textWidth).toFloat(),
                        y,
                        mTextPaint
                    ) //开始绘制文字
                }

            } else {
                //判断文字位置
                if (width - 20 < textWidth) {
                    // The label gets white outside the fill and blue inside it; because initPaint
                    // rebuilds the text paint, text_color returns on the next draw.
                    mTextPaint.color = resources.getColor(R.color.white)
                    canvas.drawText(
                        text,
                        (width + layout_height + 20).toFloat(),
                        y,
                        mTextPaint
                    ) //开始绘制文字
                } else {
                    mTextPaint.color = resources.getColor(R.color.color_blue)
                    canvas.drawText(
                        text,
                        (width - textWidth - 20).toFloat(),
                        y,
                        mTextPaint
                    ) //开始绘制文字
                }
            }
        }
    }

    //设置数值
    fun setValue(value: Double) {
        this.value = value
        invalidate() //重新绘制进度条
    }

    /**
     * Takes colour resource ids, not colour ints. It requests no redraw, so the new colours show
     * on the next onDraw, where the shader is rebuilt.
     */
    fun setGradientColor(startColor: Int, endColor: Int) {
        this.start_color = context.resources.getColor(startColor)
        this.end_color = context.resources.getColor(endColor)

    }

    fun setText(text: String) {
        this.text = text
    }

    //初始化样式
    private fun initAttr(attrs: AttributeSet?) {
        // Without attrs the colours stay 0 (fully transparent), type and text_type stay 0, and the
        // text size stays 0.
        if (attrs != null) {
            val a = (context.obtainStyledAttributes(
                attrs,
                R.styleable.ScheduleView
            ))
            start_color = a.getColor(R.styleable.ScheduleView_start_color, Color.YELLOW)
            end_color = a.getColor(R.styleable.ScheduleView_end_color, Color.YELLOW)
            text_color = a.getColor(R.styleable.ScheduleView_text_color, resources.getColor(R.color.color_tv_main))
            background_color = a.getColor(R.styleable.ScheduleView_background_color, Color.TRANSPARENT)
            mShowBackground = a.getBoolean(R.styleable.ScheduleView_showBackground, true)
            arc = a.getFloat(R.styleable.ScheduleView_arc, 0f)
            type = a.getInteger(R.styleable.ScheduleView_shape_type, type_circle)
            text_type = a.getInteger(R.styleable.ScheduleView_text_type, text_type_right)
            // Read as a plain integer and applied unscaled as a pixel text size.
            text_size = a.getInteger(R.styleable.ScheduleView_text_size, 24)
            text_text_type = a.getBoolean(R.styleable.ScheduleView_text_text_type, false)
            // The TypedArray is recycled only after every value has been copied into a field.
            a.recycle()
        }
    }
}
