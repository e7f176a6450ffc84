/*
 * Binds each FileE to a file row. The icon is the read image when FileUtil.hasFile finds the url
 * locally and the download image otherwise. The type label comes from the extension of org_name.
 * showSend toggles the send button, whose clicks go out through the adapter's child-click
 * listener.
 */
package com.zenvevel.material.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.material.R

class AdapterFileList : BaseAdapter<FileE>(R.layout.material_item_file) {

    var showSend = false

    override fun convert(helper: BaseViewHolder, item: FileE) {
        if (FileUtil.hasFile(mContext, item.url)) {
            helper.setImageResource(R.id.ivFileDown, R.mipmap.btn_fileread)
        } else {
            helper.setImageResource(R.id.ivFileDown, R.mipmap.btn_filedownload)
        }
        // org_name is force-unwrapped for the type label, so a null name throws. The size text is
        // hidden when file_size is 0.
        helper.setText(R.id.tvFileName, item.org_name)
                .setText(R.id.tvFileType, getFileType(item.org_name!!))
                .setGone(R.id.tvFileSize, item.file_size != 0)
                .setText(R.id.tvFileSize, FileUtil.formatFileSize(item.file_size.toLong()))
                .setGone(R.id.tvToSend, showSend).addOnClickListener(R.id.tvToSend)
    }

    private fun getFileType(fileName: String): String {
        return if (fileName.isBlank()) {
            ""
        } else {
            val typeIndex = fileName.lastIndexOf(".")
            // For "report.pdf", lastIndexOf gives 6, so the label is "pdf" plus the suffix. A name
            // with no dot is shown whole.
            if (typeIndex == -1) fileName else  "${fileName.substring(typeIndex + 1)}文件"
        }
    }
}
