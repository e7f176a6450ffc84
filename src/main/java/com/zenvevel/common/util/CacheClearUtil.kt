package com.zenvevel.common.util

import android.content.Context
import java.io.File

/** The app's cache folders (internal and external): their size and clearing them. */
object CacheClearUtil {

    private fun dirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun size(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0 else file.length()

    /** The total size as text, e.g. "1.50MB". */
    fun getCacheSize(context: Context): String = FileUtil.formatFileSize(dirs(context).sumOf { size(it) })

    /** Deletes what the cache folders hold, keeping the folders. */
    fun clearCache(context: Context) {
        dirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }
}
