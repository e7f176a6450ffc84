package com.zenvevel.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.jess.arms.integration.AppManager
import java.io.File

/**
 * Picks pictures and videos with the system pickers and turns the results into file paths.
 */
object PicSelUtil {

    const val REQUEST_PICTURE = 3012
    const val REQUEST_VIDEO = 3013

    private var maxCount = 1
    private var minCount = 1

    /** Opens the picture picker for up to maxNum pictures; the result comes back as REQUEST_PICTURE. */
    fun selPicture(activity: Activity, maxNum: Int) {
        maxCount = maxNum
        minCount = 1
        activity.startActivityForResult(pickIntent("image/*", maxNum), REQUEST_PICTURE)
    }

    /**
     * Opens the video picker for minNum to maxNum videos, offering the camera too (recording at most
     * durationMinutes); the result comes back as REQUEST_VIDEO.
     */
    fun selVideo(activity: Activity, maxNum: Int, minNum: Int, durationMinutes: Int) {
        maxCount = maxNum
        minCount = minNum
        val capture = Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationMinutes * 60)
        val chooser = Intent.createChooser(pickIntent("video/*", maxNum), "选择视频")
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(capture))
        activity.startActivityForResult(chooser, REQUEST_VIDEO)
    }

    private fun pickIntent(type: String, maxNum: Int) = Intent(Intent.ACTION_GET_CONTENT)
        .setType(type)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1)

    /** The picked files of a picker result, or null when the result is not from a picker. */
    fun parseIntent(requestCode: Int, resultCode: Int, data: Intent?): List<String>? =
        if (requestCode == REQUEST_PICTURE || requestCode == REQUEST_VIDEO) parseIntent(resultCode, data) else null

    /** The picked files as paths, or null when nothing (or fewer than asked for) was picked. */
    fun parseIntent(resultCode: Int, data: Intent?): List<String>? {
        if (resultCode != Activity.RESULT_OK || data == null) return null
        val uris = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
            ?: listOfNotNull(data.data)
        val context = AppManager.getAppManager().application
        val paths = uris.take(maxCount.coerceAtLeast(1)).map { getRealFilePath(context, it.toString()) }.filter { it.isNotEmpty() }
        return if (paths.isEmpty() || paths.size < minCount) null else paths
    }

    /**
     * A file path for a path or uri: "file://" gives its path, "content://" the file behind it
     * (copied into the cache when the provider gives no path); anything else comes back as it is.
     */
    fun getRealFilePath(context: Context, url: String?): String {
        if (url.isNullOrBlank()) return ""
        val uri = Uri.parse(url)
        return when (uri.scheme) {
            "file" -> uri.path.defaultValue()
            "content" -> try {
                context.contentResolver.query(uri, null, null, null, null)?.use { c ->
                    if (!c.moveToFirst()) return@use null
                    val data = c.getColumnIndex(MediaStore.MediaColumns.DATA).takeIf { it >= 0 }?.let { c.getString(it) }
                    if (data != null && File(data).isFile) data
                    else copyToCache(context, uri, c.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { c.getString(it) })
                } ?: copyToCache(context, uri, null)
            } catch (e: Exception) {
                AppLog.e("读取文件失败: $e")
                ""
            }
            else -> url
        }
    }

    private fun copyToCache(context: Context, uri: Uri, name: String?): String {
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
        val base = (name ?: (uri.lastPathSegment ?: "")).substringAfterLast('/')
            .takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: System.currentTimeMillis().toString()
        val file = File(File(context.cacheDir, "pick"), if (base.contains('.') || ext == null) base else "$base.$ext")
        FileUtil.createFile(file)
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return ""
        return file.absolutePath
    }

    /** Plays a video (a path or a url) in the system player. */
    fun playVideo(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        val uri = if (url.contains("://")) Uri.parse(url) else Uri.fromFile(File(url))
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            ToastUtil.show(context, "无法播放该视频")
        }
    }
}
