package com.zenvevel.common.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.mvp.IView
import com.jess.arms.utils.RxLifecycleUtils
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.base.ServerException
import com.zenvevel.common.base.ServerStatus
import com.zenvevel.common.view.entity.FileE
import io.reactivex.Observable
import com.zenvevel.common.base.matchServerState
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.Locale

object RxUtils {

    /** Runs the upstream on the io scheduler and delivers on the main thread. */
    @JvmStatic
    fun <T> io_main(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The request path of a presenter: io → main, loading shown while it runs, disposed with the
     * presenter and the view, a state other than 0 turned into a ServerException with the server's
     * message, and ext handed on. A list view hears of a failed page through loadListError.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> load(view: IView, presenter: BasePresenter<*, *>, showLoading: Boolean = true): ObservableTransformer<NetResponse<T>, T> =
        ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    presenter.addDispose(it)
                    if (showLoading) view.showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { if (showLoading) view.hideLoading() }
                .compose(RxLifecycleUtils.bindToLifecycle(view))
                .map {
                    if (it.state != 0) throw ServerException(matchServerState(it), it.message)
                    it.ext
                }
                .doOnError { if (view is BaseListView) view.loadListError() }
        }

    /**
     * Uploads one file (a path or a content uri) through UploadFile; emits the server's
     * (file_name, url). Null when there is no path.
     */
    @JvmStatic
    fun getFileName(context: Context, path: String?): Observable<Pair<String, String>>? =
        if (path.isNullOrBlank()) null
        else uploadFiles(context, listOf(path)).map { Pair(it[0].file_name.defaultValue(), it[0].url) }

    /**
     * Uploads the files (paths or content uris) in one UploadFile request and emits the file
     * names to keep: oldNames followed by the new server names, joined by ",". With no files it
     * emits oldNames as they are.
     */
    @JvmStatic
    fun getFileName(context: Context, paths: List<String>, oldNames: String): Observable<String> =
        if (paths.isEmpty()) Observable.just(oldNames)
        else uploadFiles(context, paths).map { files ->
            (listOf(oldNames).filter { it.isNotBlank() } + files.map { it.file_name.defaultValue() }).joinToString(",")
        }

    private fun uploadFiles(context: Context, paths: List<String>): Observable<List<FileE>> = Observable.defer {
        val parts = paths.map { File(PicSelUtil.getRealFilePath(context, it)) }.map { file ->
            if (!file.isFile) throw ServerException(ServerStatus.ERROR, "文件不存在：${file.name}")
            val type = FileUtil.getFileTypeByName(file.name).let { if (it.endsWith("*")) "application/octet-stream" else it }
            MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse(type), file))
        }
        CommonRequestUtils.getRepositoryManager(context).obtainRetrofitService(CommonApi::class.java).uploadFiles(parts)
    }.map {
        if (it.state != 0) throw ServerException(matchServerState(it), it.message)
        if (it.ext.result.size < paths.size) throw ServerException(ServerStatus.NO_SERVER, "文件上传失败")
        it.ext.result
    }

    /** A video's length as "mm:ss" (or "h:mm:ss") and its first frame. */
    data class VideoInfo(val duration: String, val cover: Bitmap?)

    /** Reads a video's length and cover; isNet marks an http(s) url, else a path or content uri. */
    @JvmStatic
    fun getVideoInfo(path: String, isNet: Boolean): Observable<VideoInfo> = Observable.fromCallable {
        val retriever = MediaMetadataRetriever()
        try {
            if (isNet) retriever.setDataSource(path, HashMap())
            else retriever.setDataSource(path)
            val seconds = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000
            val duration = if (seconds >= 3600) String.format(Locale.CHINA, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            else String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
            VideoInfo(duration, retriever.frameAtTime)
        } finally {
            retriever.release()
        }
    }
}
