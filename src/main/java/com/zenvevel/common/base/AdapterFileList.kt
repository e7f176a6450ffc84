/*
 * Binds each FileE to a file row. The icon is a read icon when FileUtil finds the file on the
 * device and a download icon otherwise, and the type text is derived from the file name's
 * extension.
 */
package com.zenvevel.common.base

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.R
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.entity.FileE

class AdapterFileList : BaseAdapter<FileE>(R.layout.item_file_list) {

    var showSend = false

    override fun convert(helper: BaseViewHolder, item: FileE) {
        // org_name must not be null, because the !! here and below throws otherwise.
        if (FileUtil.hasFile(mContext, item.url, item.org_name!!)) {
            helper.setImageResource(R.id.ivFileDown, R.mipmap.btn_safe_fileread)
        } else {
            helper.setImageResource(R.id.ivFileDown, R.mipmap.btn_safe_filedownload)
        }
        helper.setText(R.id.tvFileName, item.org_name)
            .setText(R.id.tvFileType, getFileType(item.org_name!!))
            .setGone(R.id.tvFileSize, item.file_size != 0)
            .setText(R.id.tvFileSize, FileUtil.formatFileSize(item.file_size))
            .setGone(R.id.tvToSend, showSend)
            .addOnClickListener(R.id.tvToSend)
    }

    private fun getFileType(fileName: String):String{
        return if (fileName.isBlank()) "" else {
            val p = fileName.lastIndexOf(".")
            // Returns the text after the last dot plus a suffix, so "a.b.pdf" gives "pdf" plus the
            // suffix. A name with no dot comes back unchanged.
            if (p == -1) fileName else fileName.substring(p + 1) + "文件"
        }
    }

}
