/*
 * Resolves, checks, creates and opens files, and maps file extensions to MIME types. getFileName
 * and getFileParent place a name taken from a URL, or an explicit display name, under the app's
 * internal files directory. Because of this, getFileFromUrl, hasFile(context, …) and
 * getFilePathByUrl all resolve to the same path for the same arguments. openFile turns a path into
 * a URI and a MIME type from getFileType, then asks another app to view it. The object holds no
 * mutable state; rootFolderPath is read once, when the object is first initialized.
 */
package com.zenvevel.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtil {

    /**
     * External storage root, captured at object initialization and used only by createCameraFile.
     */
    private val rootFolderPath = Environment.getExternalStorageDirectory().absolutePath

    /**
     * 打开文件
     */
    fun openFile(context: Context, filePath: String) {
        // The method returns silently on an empty path, a missing file or a directory, so callers
        // get no signal that nothing was opened.
        if (TextUtils.isEmpty(filePath)) return
        // With no dot, lastIndexOf gives -1 and the whole path becomes the "extension", which
        // falls through to DATA_TYPE_ALL.
        val extension = filePath.substring(filePath.lastIndexOf(".") + 1)
        val end = extension.toLowerCase(Locale.CHINA)
        val file = File(filePath)
        if (!file.exists()) return
        if (file.isFile) {
            val pathUri: Uri
            val intent = Intent("android.intent.action.VIEW")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // Needed when context is not an Activity, because starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // A content URI needs a FileProvider declared with the authority packageName +
                // ".provider" whose paths cover this file; otherwise getUriForFile throws
                // IllegalArgumentException.
                pathUri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            } else {
                pathUri = Uri.fromFile(file)
            }
            val type = getFileType(end)
            intent.setDataAndType(pathUri, type)
            // Throws ActivityNotFoundException if no installed app handles this type.
            context.startActivity(intent)
        }
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     *
     * @param fileName 文件名
     * @param split    文件名和结尾分割符
     */
    fun getFileTypeByName(fileName: String, split: String = "."): String {
        // Example: "a.b.PDF" gives "PDF", which getFileType lowercases to "pdf" and maps to
        // "application/pdf".
        val extension = fileName.substring(fileName.lastIndexOf(split) + 1)
        return getFileType(extension)
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     *
     * @param end      文件扩展名
     */
    fun getFileType(end: String): String {
        val end = if (TextUtils.isEmpty(end)) end else end.toLowerCase()
        // Branches are tested in order, and the first match wins; the lists do not overlap.
        return when {
            end in listOf("m4a", "mp3", "mid", "xmf", "ogg", "wav") -> DATA_TYPE_AUDIO
            end in listOf("3gp", "mp4") -> DATA_TYPE_VIDEO
            end in listOf("jpg", "gif", "png", "jpeg", "bmp") -> DATA_TYPE_IMAGE
            end == "apk" -> DATA_TYPE_APK
            end in listOf("html", "htm") -> DATA_TYPE_HTML
            end in listOf("ppt", "pptx") -> DATA_TYPE_PPT
            end in listOf("xls", "xlsx") -> DATA_TYPE_EXCEL
            end in listOf("doc", "docx") -> DATA_TYPE_WORD
            end == "pdf" -> DATA_TYPE_PDF
            end == "chm" -> DATA_TYPE_CHM
            end == "txt" -> DATA_TYPE_TXT
            else -> DATA_TYPE_ALL
        }
    }

    /**
     * 根据文件名和paths，返回文件
     */
    fun getFileFromUrl(context: Context, url: String, fileCnName: String = ""): File {
        // Only builds the File object and creates nothing on disk; call createFile to create it.
        return File(getFileParent(context), getFileName(url, fileCnName))
    }

    /**
     * 创建文件
     *
     * @param file 文件
     */
    fun createFile(file: File) {
        // Runs both when the path is missing and when it exists as a directory.
        if (!file.exists() || !file.isFile) {
            try {
                if (file.parentFile != null) {
                    if (file.parentFile.exists().not()) {
                        file.parentFile.mkdirs()
                    }
                } else {
                    file.mkdirs()
                }
                // IOException is only printed, so callers should confirm success with hasFile.
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 根据文件名和paths，获取文件该保存的文件名
     *
     * @param obj 传入的url
     * @return 文件名
     */
    fun getFileName(obj: String, fileCnName: String = ""): String {
        // With both arguments empty, the current epoch milliseconds become the name, so two calls
        // differ only if the clock has moved.
        if (TextUtils.isEmpty(obj) && TextUtils.isEmpty(fileCnName)) {
            return System.currentTimeMillis().toString()
        } else {
            if (TextUtils.isEmpty(fileCnName)) {
                val slashIndex = obj.lastIndexOf("/")
                return if (slashIndex != -1) obj.substring(slashIndex + 1) else obj
            } else {
                val temp_url = "$obj/$fileCnName"
                val slashIndex = temp_url.lastIndexOf("/")
                return if (slashIndex != -1) {
                    temp_url.substring(slashIndex + 1)
                } else
                    "$obj/$fileCnName"
            }
        }
    }

    /**
     * 获取文件所在的文件夹
     *
     * @param context  上下文
     */
    fun getFileParent(context: Context): String {
        // This is the app-private internal directory, so files here need no storage permission and
        // are removed with the app.
        val filesDir = context.filesDir
        return filesDir.absolutePath
    }

    /**
     * 判断文件是否存在
     * @param path 路径
     */
    fun hasFile(path: String): Boolean {
        return hasFile(File(path))
    }

    /**
     * 判断文件是否存在
     * @param file 文件
     */
    fun hasFile(file: File): Boolean {
        // A directory at the path counts as absent.
        return file.exists() && file.isFile
    }

    /**
     * 根据文件名获取文件是否存在，返回存在或不存在
     */
    fun hasFile(context: Context, url: String, fileCnName: String = ""): Boolean {
        val file = File(getFileParent(context), getFileName(url, fileCnName))
        return hasFile(file.absolutePath)
    }

    /**
     * 根据文件名获取文件是否存在，返回存在则返回文件完整路径，不存在返回null
     */
    fun getFilePathByUrl(context: Context, url: String, fileCnName: String = ""): String? {
        val file = File(getFileParent(context), getFileName(url, fileCnName))
        // Returns null when the path is missing or is a directory.
        return if (!hasFile(file)) null else file.absolutePath
    }

    /**
     * 格式化文件大小
     * @param fileS 总文件大小
     * @return 返回文件的大小string类型
     */
    fun formatFileSize(fileS: Long): String {
        // "#.00" always prints two decimals and drops a leading zero, e.g. 512 gives "512.00B" and
        // 1536 gives "1.50KB".
        val df = DecimalFormat("#.00")
        val fileSizeString: String
        // Zero is special-cased, because "#.00" would otherwise format it as ".00".
        if (fileS == 0L) {
            fileSizeString = "0B"
            return fileSizeString
        }
        // The thresholds are 1024, 1024² and 1024³, so units step by powers of 1024; negative
        // sizes land in this branch.
        if (fileS < 1024) {
            fileSizeString = df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1048576) {
            fileSizeString = df.format(fileS.toDouble() / 1024) + "KB"
        } else if (fileS < 1073741824) {
            fileSizeString = df.format(fileS.toDouble() / 1048576) + "MB"
        } else {
            fileSizeString = df.format(fileS.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString
    }

    fun formatFileSize(fileS: Int) = formatFileSize(fileS.toLong())

    /**
     * 创建相机文件文件
     */
    fun createCameraFile(folderName: String = "camera1"): File? {
        try {
            // Only the folder is created; the returned image file is not created on disk.
            val folder = File(rootFolderPath + File.separator + folderName)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // The name has second resolution, so two calls within the same second return the same
            // path.
            val imageFileName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg"
            return File(folder.absolutePath + File.separator + imageFileName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null is reached only when the try block throws.
        return null
    }

    private const val DATA_TYPE_ALL = "*/*"// 未指定明确的文件类型，不能使用精确类型的工具打开，需要用户选择
    private const val DATA_TYPE_APK = "application/vnd.android.package-archive"
    const val DATA_TYPE_VIDEO = "video/*"
    private const val DATA_TYPE_AUDIO = "audio/*"
    private const val DATA_TYPE_HTML = "text/html"
    private const val DATA_TYPE_IMAGE = "image/*"
    private const val DATA_TYPE_PPT = "application/vnd.ms-powerpoint"
    private const val DATA_TYPE_EXCEL = "application/vnd.ms-excel"
    private const val DATA_TYPE_WORD = "application/msword"
    private const val DATA_TYPE_CHM = "application/x-chm"
    private const val DATA_TYPE_TXT = "text/plain"
    private const val DATA_TYPE_PDF = "application/pdf"
}
