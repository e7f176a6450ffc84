/*
 * Lists picked videos as thumbnails with durations, plus a footer image that opens a video picker
 * when tapped. Adding goes through openGallery, then a storage permission request, then
 * PicSelUtil.selVideo. The host activity must forward onActivityResult here: picked paths are then
 * appended through notifyData, and a return from the settings page retries the permission request.
 * The footer is removed once maxNumVideo items are held and added back after each delete.
 */
package com.zenvevel.common.widget.multiview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.R
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.PicSelUtil
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.permission.PermissionUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.widget.RoundImageView
import com.jess.arms.integration.AppManager
import io.reactivex.disposables.Disposable

class AdapterVideo(private val showDel: Boolean = false) : BaseAdapter<FileE>(R.layout.affix_video) {

    /**
     * Built once and kept, so removing and re-adding the footer reuses the same view.
     */
    private var footer: View? = null

    /**
     * maxNumVideo caps the list and sets how many picks remain for the picker. minNumVideo is
     * passed to the picker as its minimum.
     */
    var maxNumVideo = 4
    var minNumVideo = 1

    override fun convert(helper: BaseViewHolder, item: FileE) {
        val ivCover: RoundImageView = helper.getView(R.id.imgCover)
        val tvTime: TextView = helper.getView(R.id.tvTime)
        val ivDel: RoundImageView = helper.getView(R.id.btnDelete)

        if (showDel) {
            ivDel.visibility = View.VISIBLE
        } else {
            ivDel.visibility = View.GONE
        }

        // A load still running for the item this row showed before is disposed.
        (tvTime.tag as? Disposable)?.dispose()
        // Cleared so a later bind does not dispose a load that already ended, and so an item with
        // an empty url holds no old disposable.
        tvTime.tag = null

        // url must be non-null here, since !! throws otherwise. An empty url skips the load,
        // leaving the cover and time text as the recycled row had them.
        if (item.url!!.isNotEmpty()) {
            val videoPath = PicSelUtil.getRealFilePath(helper.itemView.context, item.url)

            // The Disposable is stored in the tag so the next bind of this row can cancel it. The
            // stream is composed with RxUtils.io_main() before its info fills the time text and
            // the cover.
            tvTime.tag = RxUtils.getVideoInfo(videoPath, false)
                .compose(RxUtils.io_main())
                .subscribe { info ->
                    tvTime.text = info.duration
                    ivCover.setImageBitmap(info.cover)
                }
        }

        ivDel.setOnClickListener {
            // layoutPosition is read when the tap happens, so it gives the row's current place
            // even after earlier removals.
            deleteItem(helper.layoutPosition)
        }

        helper.itemView.setOnClickListener {
            PicSelUtil.playVideo(it.context, item.url)
        }

    }

    /**
     * Creates the footer only once, and attaches it only when no footer is attached, so repeated
     * calls, such as one after each delete, add no second copy.
     */
    fun addFooter(context: Context) {
        if (footer == null) {
            val imgUrl = RoundImageView(context).apply {
                cornerRadius = resources.getDimensionPixelSize(R.dimen.dm_radius_s)
                setImageResource(R.mipmap.icon_safe_film)
                scaleType = ImageView.ScaleType.CENTER_CROP
                val w = resources.getDimensionPixelSize(R.dimen.video_width)
                val h = resources.getDimensionPixelSize(R.dimen.video_height)
                layoutParams = ViewGroup.LayoutParams(w, h)
                setOnClickListener {
                   openGallery()
                }
            }
            footer = imgUrl
        }
        if (footerLayoutCount == 0) {
            // An index of -1 appends the view at the end of a footer layout that is built
            // horizontal.
            addFooterView(footer, -1, LinearLayout.HORIZONTAL)
        }
    }

    private fun removeFooter() {
        removeFooterView(footer)
    }

    private fun openGallery() {
        // Remaining slots are maxNumVideo - data.size. For example, a maximum of 4 with 4 videos
        // held leaves 0, so the limit toast is shown.
        if (maxNumVideo - data.size == 0) {
            ToastUtil.show(mContext, mContext.getString(R.string.reached_max_number))
        } else {
            requestPermissions()
        }
    }

    /**
     * Requests storage read and write permission on the current activity, cast to
     * FragmentActivity. When granted, the picker may return up to maxNumVideo - data.size videos,
     * for example 4 - 1 = 3.
     */
    private fun requestPermissions() {
        PermissionUtil.requestPermission(
            AppManager.getAppManager().currentActivity as FragmentActivity,
            object : PermissionUtil.PermissionCallBack {
                override fun onGranted() {
                    PicSelUtil.selVideo(
                        AppManager.getAppManager().currentActivity!!,
                        maxNumVideo - data.size,
                        minNumVideo,
                        3
                    )
                }

                // When permission is refused, the user is sent to the settings page with
                // PERMISSION_CODE. That result comes back through onActivityResult, which retries
                // the request.
                override fun onFail() {
                    ToastUtil.show(mContext, mContext.getString(R.string.need_permission))
                    PermissionUtil.toSetPage(
                        AppManager.getAppManager().currentActivity!!,
                        PERMISSION_CODE
                    )
                }
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * The host must forward its results here. Any other request code is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 视频选择返回
            3013 -> {
                val paths = PicSelUtil.parseIntent(resultCode, data)
                notifyData(paths)
            }
            PERMISSION_CODE -> {
                requestPermissions()
            }
        }
    }

    /**
     * Adds one FileE per path after the current items and replaces the data; a null list adds
     * nothing. The footer is dropped once the count reaches maxNumVideo, for example 2 held plus 2
     * picked makes 4.
     */
    fun notifyData(list: List<String>?) {
        val nFiles = mutableListOf<FileE>()
        list?.forEach {
            nFiles.add(FileE(url = it))
        }
        val videos = data.toMutableList().apply {
            addAll(nFiles)
        }
        setNewData(videos)
        if (data.size >= maxNumVideo) {
            removeFooter()
        }
    }

    /**
     * A removed row brings the count below the cap, so the footer is offered again. addFooter
     * skips the add if a footer is already attached.
     */
    private fun deleteItem(position: Int) {
        remove(position)
        addFooter(mContext)
    }

    companion object {
        /**
         * Request code for the return from the settings page, matched in onActivityResult.
         */
        const val PERMISSION_CODE = 21111
    }
}
