/*
 * Streams the response body into a ".part" file next to the target. It emits (bytes so far, total)
 * pairs only when the whole percent changes, then renames the part file to the target name. The
 * saved flag is set on the io thread just before completion and read in the main-thread completion
 * callback, so downComplete fires only after a successful rename. If the context is an IView, the
 * download is bound to that view's lifecycle.
 */
package com.zenvevel.common.util

import android.content.Context
import com.jess.arms.mvp.IView
import com.jess.arms.utils.RxLifecycleUtils
import com.zenvevel.common.base.CommonApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

/**
 * Downloads a file into the app's file folder under the name FileUtil gives it (the one
 * FileUtil.hasFile looks for) and reports start, progress, completion or failure on the main thread.
 */
object FileDownUtil {

    interface DownListener {
        fun downStartPre()
        /** progress is 0..1; allSize is -1 when the server gives no length. */
        fun downProgress(progress: Float, curSize: Long, allSize: Long)
        fun downComplete(file: File)
        fun downError()
    }

    fun startTask(context: Context, url: String, fileName: String, listener: DownListener) {
        val file = FileUtil.getFileFromUrl(context, url, fileName)
        listener.downStartPre()
        // Stays false when the download is disposed before the rename, so completion then reports
        // nothing.
        var saved = false
        CommonRequestUtils.getRepositoryManager(context).obtainRetrofitService(CommonApi::class.java)
            .downFile(url)
            .toObservable()
            .flatMap { body ->
                Observable.create<Pair<Long, Long>> { emitter ->
                    val total = body.contentLength()
                    // Writing to a separate file means a broken download never leaves a partial
                    // file under the real name.
                    val tmp = File(file.path + ".part")
                    FileUtil.createFile(tmp)
                    var cur = 0L
                    var lastPercent = -1L
                    body.byteStream().use { input ->
                        tmp.outputStream().use { out ->
                            val buf = ByteArray(8192)
                            while (!emitter.isDisposed) {
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                cur += n
                                // With total 1000, 15 bytes gives percent 1, and 19 bytes is still
                                // 1, so nothing is emitted. With an unknown length, percent stays
                                // 0, so only the first chunk emits.
                                val percent = if (total > 0) cur * 100 / total else 0
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    emitter.onNext(cur to total)
                                }
                            }
                        }
                    }
                    // After disposal the target is left untouched and the part file remains.
                    if (emitter.isDisposed) return@create
                    // Any earlier download is removed so the rename does not run into an existing
                    // file.
                    if (file.exists()) file.delete()
                    // This exception reaches onError, which logs it and calls downError.
                    if (!tmp.renameTo(file)) throw IOException("保存文件失败")
                    saved = true
                    emitter.onComplete()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .run { if (context is IView) compose(RxLifecycleUtils.bindToLifecycle(context)) else this }
            .subscribe({ (cur, total) -> listener.downProgress(if (total > 0) cur.toFloat() / total else 0f, cur, total) },
                {
                    AppLog.e("下载失败: $it")
                    listener.downError()
                },
                { if (saved) listener.downComplete(file) })
    }
}
