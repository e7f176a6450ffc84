/*
 * Lists files with a download or read icon, a type label, an optional size and an optional send
 * button. The owner of the adapter sets showSend before binding and handles taps on tvToSend as
 * child clicks.
 */
package com.zenvevel.safe.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.safe.R

class AdapterFileList : BaseAdapter<FileE>(R.layout.safe_item_file) {

    /**
     * Controls whether tvToSend is visible in every row.
     */
    var showSend = false

    override fun convert(helper: BaseViewHolder, item: FileE) {
        // If the file is already stored locally, the read icon is shown. Otherwise the download
        // icon is shown.
        if (FileUtil.hasFile(mContext, item.url)) {
            helper.setImageResource(R.id.ivFileDown, R.mipmap.btn_safe_fileread)
        } else {
            helper.setImageResource(R.id.ivFileDown, R.mipmap.btn_safe_filedownload)
        }
        // Throws if org_name is null. A size of 0 hides tvFileSize.
        helper.setText(R.id.tvFileName, item.org_name)
                .setText(R.id.tvFileType, getFileType(item.org_name!!))
                .setGone(R.id.tvFileSize, item.file_size != 0)
                .setText(R.id.tvFileSize, FileUtil.formatFileSize(item.file_size))
                .setGone(R.id.tvToSend, showSend)
                .addOnClickListener(R.id.tvToSend)
    }

    /**
     * "a.pdf" becomes "pdf文件". A name with no dot is returned as it is, and a blank name gives "".
     */
    private fun getFileType(fileName: String): String {
        if (fileName.isBlank()) return ""
        val i = fileName.lastIndexOf(".")
        if (i == -1) return fileName
        return "${fileName.substring(i + 1)}文件"

    }
}
