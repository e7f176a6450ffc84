/*
 * Shows a swipeable, zoomable gallery of image URLs from the "data" extra, starting at the "index"
 * extra, with a "current/total" indicator; newIntent builds that intent. onCreate finishes at once
 * when the list is null or empty. Otherwise it clamps the index into range before setting up the
 * pager, and the page listener keeps the indicator in step. Each page is a DragPhotoView loaded
 * through GlideUtil, and dragging a page out closes the activity with a fade-out.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenvevel.common.R
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.widget.DragPhotoView
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_picture_preview.*

class PicturePreviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().init()
        setContentView(R.layout.activity_picture_preview)

        intent.run {
            // The qualified this is needed: inside intent.run, a bare data would resolve to the
            // Intent's own data property.
            this@PicturePreviewActivity.data = getStringArrayListExtra("data")
            index = getIntExtra("index", 0)
        }
        // A null or empty list leaves nothing to show, and the return stops onCreate before the
        // adapter is set.
        data?.takeIf { it.isNotEmpty() }
                ?: run {
                    finish()
                    return
                }
        // Clamps the index into 0..size-1: with 3 images, index 7 becomes 2 and index -1 becomes
        // 0.
        if (index < 0) {
            index = 0
        }
        if (index >= data!!.size) {
            index = data!!.size - 1
        }
        viewPager.adapter = PictureAdapter()
        viewPager.setCurrentItem(index, true)
        tvIndicator.text = "${index + 1}/${data!!.size}"
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tvIndicator.text = "${position + 1}/${data!!.size}"
            }
        })
    }

    inner class PictureAdapter : PagerAdapter() {
        /**
         * instantiateItem returns the page view itself as the key, so comparing view and key is
         * enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun getCount(): Int = data?.size ?: 0

        /**
         * Builds a new view for each page and adds it to the container itself, as PagerAdapter
         * requires when the view is also the key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any = DragPhotoView(container!!.context).apply {
            setOnExitListener(object : DragPhotoView.OnExitListener {
                override fun onExit(dragPhotoView: DragPhotoView?, incrLeft: Float, incrTop: Float, incrRight: Float, incrBottom: Float, animTime: Long) {
                    finish()
                    // No enter animation for the screen beneath, and a fade-out for this one in
                    // place of the default transition.
                    overridePendingTransition(0, R.anim.anim_fade_out)
                }
            })
            setEnabled(true)
            setScaleType(ImageView.ScaleType.FIT_CENTER)
            // Allows zooming up to 16 times the fitted size.
            maximumScale = 16f
            GlideUtil.display(container!!.context, data!![position], this)
            container!!.addView(this)
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the view that instantiateItem added, so only the pages the pager keeps stay
            // in the container.
            container!!.removeView(obj as View)
        }
    }

    private var data: java.util.ArrayList<String>? = null
    private var index = 0

    companion object {
        /**
         * index defaults to 0, and values out of range are clamped in onCreate.
         */
        fun newIntent(aty: Activity, data: java.util.ArrayList<String>, index: Int = 0): Intent {
            return Intent(aty, PicturePreviewActivity::class.java).apply {
                putExtra("index", index)
                putExtra("data", data)
            }
        }
    }
}
