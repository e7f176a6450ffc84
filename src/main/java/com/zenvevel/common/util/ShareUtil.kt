/*
 * Hands text or a local file to other apps through the system share chooser. Both methods start
 * the chooser as a new task, so any Context can be passed. shareFile returns silently unless the
 * path is non-empty and names an existing regular file.
 */
package com.zenvevel.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

object ShareUtil {

    /**
     * 通过系统的方式分享文本
     */
    fun shareBySystem(context: Context, content: String, title: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        shareIntent.type = "text/plain"
        //设置分享列表的标题，并且每次都显示分享列表
        Intent.createChooser(shareIntent, "分享至").run {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//临时赋予读取Uri权限
            context.startActivity(this)
        }
    }

    fun shareFile(context: Context, filePath: String) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        // Takes the text after the last dot and lowercases it: "/a/Report.PDF" gives "pdf", which
        // FileUtil.getFileType then turns into the intent's type.
        val extension = filePath.substring((filePath.lastIndexOf(".") + 1)).toLowerCase(Locale.CHINA)
        val file = File(filePath)
        if (!file.exists() || !file.isFile) {
            return
        }
        val share = Intent(Intent.ACTION_SEND)

        val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//临时赋予读取Uri权限
            // From Android N on, a content URI from the FileProvider with authority packageName +
            // ".provider" is shared, and the app must declare a provider with that authority;
            // older versions pass a plain file URI.
            FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        } else {
            Uri.fromFile(file)
        }
        share.run {
            putExtra(Intent.EXTRA_STREAM, contentUri)
            type = FileUtil.getFileType(extension)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//临时赋予读取Uri权限
            context.startActivity(Intent.createChooser(share, "分享文件"))
        }
    }
}
