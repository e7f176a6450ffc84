/*
 * Lists FileE attachments by org_name; the button reads look-over when FileUtil.hasFile(mContext,
 * item.url) is true and download otherwise, and is registered for child clicks so the host handles
 * either action.
 */
package com.zenvevel.send.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.send.R

class AdapterSendFile : BaseAdapter<FileE>(R.layout.send_item_file_list) {
    override fun convert(helper: BaseViewHolder, item: FileE) {
        if (FileUtil.hasFile(mContext, item.url)) {
            helper.setText(R.id.tvDownload, mContext.getString(R.string.send_look_over))
        } else {
            helper.setText(R.id.tvDownload, mContext.getString(R.string.send_download))
        }
        helper.setText(R.id.tvFileName, item.org_name)
            .addOnClickListener(R.id.tvDownload)
    }
}
