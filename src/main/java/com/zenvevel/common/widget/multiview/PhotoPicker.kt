package com.zenvevel.common.widget.multiview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvevel.common.R
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PicSelUtil
import com.zenvevel.common.view.mvp.ui.activity.PicturePreviewActivity

/**
 * A row of pictures (paths or urls) in a [MultiView]. Tapping a picture previews them all. With
 * app:pickEnable (the default) a "+" cell picks more from the gallery, started with request code
 * [REQUEST_PICK] (the host forwards its result to [onActivityResult]), and each picture has a
 * "×" that removes it; pickEnable="false" only shows pictures.
 */
class PhotoPicker @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MultiView(context, attrs, defStyleAttr) {

    private val pickEnable: Boolean

    init {
        val array = this.context.obtainStyledAttributes(attrs, R.styleable.PhotoPicker)
        pickEnable = array.getBoolean(R.styleable.PhotoPicker_pickEnable, true)
        array.recycle()
        setAdapter(Creator())
        setListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) = preview(position)
            override fun onAddClick() = pick()
        })
    }

    /** Adds the pictures picked through the "+" cell; other results are ignored. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA) || resultCode != Activity.RESULT_OK || data == null) return
        val uris = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } } ?: listOfNotNull(data.data)
        addItem(uris.map { PicSelUtil.getRealFilePath(context, it.toString()) }.filter { it.isNotEmpty() })
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    private fun preview(position: Int) {
        val activity = activity() ?: return
        val pictures = ArrayList(getData2())
        if (position in pictures.indices) activity.startActivity(PicturePreviewActivity.newIntent(activity, pictures, position))
    }

    private fun pick() {
        if (!pickEnable || getFreeSize() <= 0) return
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getFreeSize() > 1)
        activity()?.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK)
    }

    private inner class Creator : MultiViewCreator() {
        override fun onCreateView(context: Context, position: Int, parent: MultiView): View = FrameLayout(context).apply {
            addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP })
            if (pickEnable) addView(TextView(context).apply {
                text = "×"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(ContextCompat.getColor(context, R.color.color_tv_mark_red))
                isClickable = true
            }, FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP or Gravity.END))
        }

        override fun onBindView(view: View, parent: MultiView, position: Int, item: Any) {
            val group = view as FrameLayout
            GlideUtil.display(context, item, group.getChildAt(0) as ImageView)
            group.getChildAt(1)?.setOnClickListener { parent.remove(position) }
        }

        override fun onCreateFooterView(context: Context, parent: MultiView): View? = if (!pickEnable) null else TextView(context).apply {
            text = "+"
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
            setTextColor(ContextCompat.getColor(context, R.color.color_tv_aux))
            background = GradientDrawable().apply {
                setStroke(dp(1), ContextCompat.getColor(context, R.color.color_line_bac))
                cornerRadius = dp(4).toFloat()
            }
        }
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    companion object {
        /** Request codes whose results [onActivityResult] takes: the gallery and the camera. */
        const val REQUEST_PICK = 2013
        const val REQUEST_CAMERA = 1013
    }
}
