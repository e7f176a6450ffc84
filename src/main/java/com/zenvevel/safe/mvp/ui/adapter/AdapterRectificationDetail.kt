/*
 * Renders one rectification reply together with any rejection of it. The view holds two
 * containers, ll1 for the reply media and ll2 for the rejection media, and each has the same child
 * ids. Each record's video and picture URLs are collected into lists. Each container is hidden
 * when both of its lists are empty. Otherwise each media block inside it is shown or hidden on its
 * own.
 */
package com.zenvevel.safe.mvp.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.widget.AffixListView
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.RectificationDetailE

class AdapterRectificationDetail : BaseAdapter<RectificationDetailE>(R.layout.safe_item_rectification_detail) {
    override fun convert(helper: BaseViewHolder, item: RectificationDetailE) {
        // The reject layout is shown only when deny_account_id_union is nonzero.
        helper.setGone(R.id.layoutReject, item.deny_account_id_union != 0)
                .setText(R.id.tvReviewPerson, item.account_name)
                .setText(R.id.tvTime1, item.rectify_reply_submit_time)
                .setText(R.id.tvDes1, item.rectify_reply_content)
                .setText(R.id.tvReflectPerson, item.rectify_reply_deny_account_name)
                .setText(R.id.tvTime2, item.rectify_reply_deny_submit_time)
                .setText(R.id.tvDes2, item.rectify_reply_deny_content)
        // Both containers use the same child ids, so lookups go through the container and not the
        // holder. Looking up through the holder would only find the first match.
        val ll1 = helper.getView<View>(R.id.ll1)
        val ll2 = helper.getView<View>(R.id.ll2)
        val list1 = ll1.findViewById<AffixListView>(R.id.videoList)
        val list2 = ll2.findViewById<AffixListView>(R.id.videoList)
        val picList1 = ll1.findViewById<PhotoPicker>(R.id.pictureList)
        val picList2 = ll2.findViewById<PhotoPicker>(R.id.pictureList)
        val video1 = ArrayList<String>()
        val video2 = ArrayList<String>()
        val pic1 = ArrayList<String>()
        val pic2 = ArrayList<String>()
        // Throws if any URL is null.
        for (e in item.video_list) {
            video1.add(e.url!!)
        }
        for (e in item.pic_list) {
            pic1.add(e.url!!)
        }
        for (e in item.deny_video_list) {
            video2.add(e.url!!)
        }
        for (e in item.deny_pic_list) {
            pic2.add(e.url!!)
        }
        // Both the visible and the gone state are set explicitly in every branch. Rows are
        // recycled, and a row that is reused could otherwise keep media views from a previous
        // item.
        if (video1.isEmpty() && pic1.isEmpty()) {
            ll1.visibility = View.GONE
        } else {
            ll1.visibility = View.VISIBLE
            if (video1.isNotEmpty()) {
                ll1.findViewById<View>(R.id.videoTv).visibility = View.VISIBLE
                list1.visibility = View.VISIBLE
                // A new AdapterVideo is created each time the row is bound, loaded with that row's
                // URLs.
                list1.setData(AdapterVideo().apply { notifyData(video1) })
            } else {
                ll1.findViewById<View>(R.id.videoTv).visibility = View.GONE
                list1.visibility = View.GONE
            }
            if (pic1.isNotEmpty()) {
                ll1.findViewById<View>(R.id.picTv).visibility = View.VISIBLE
                picList1.visibility = View.VISIBLE
                picList1.setNewData(pic1)
            } else {
                ll1.findViewById<View>(R.id.picTv).visibility = View.GONE
                picList1.visibility = View.GONE
            }
        }
        // Same logic as for ll1, applied to the rejection's media lists.
        if (video2.isEmpty() && pic2.isEmpty()) {
            ll2.visibility = View.GONE
        } else {
            ll2.visibility = View.VISIBLE
            if (video2.isNotEmpty()) {
                ll2.findViewById<View>(R.id.videoTv).visibility = View.VISIBLE
                list2.visibility = View.VISIBLE
                list2.setData(AdapterVideo().apply { notifyData(video2) })
            } else {
                ll2.findViewById<View>(R.id.videoTv).visibility = View.GONE
                list2.visibility = View.GONE
            }
            if (pic2.isNotEmpty()) {
                ll2.findViewById<View>(R.id.picTv).visibility = View.VISIBLE
                picList2.visibility = View.VISIBLE
                picList2.setNewData(pic2)
            } else {
                ll2.findViewById<View>(R.id.picTv).visibility = View.GONE
                picList2.visibility = View.GONE
            }
        }
    }
}
