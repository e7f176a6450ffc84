package com.zenvevel.common.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Environment
import com.jess.arms.integration.AppManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Turning, mirroring and saving photos. */
object BitmapUtils {

    /** A left-right mirrored copy. */
    fun mirror(bitmap: Bitmap): Bitmap = transform(bitmap, Matrix().apply { postScale(-1f, 1f) })

    /** A copy turned clockwise by degrees. */
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap = transform(bitmap, Matrix().apply { postRotate(degrees) })

    private fun transform(bitmap: Bitmap, matrix: Matrix) =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

    /**
     * Writes the bitmap (PNG or JPEG at 90) to the app's picture folder off the main thread; the
     * callbacks run on the main thread with the saved path and file name, or the error text.
     */
    fun savePic(bitmap: Bitmap, isPng: Boolean, onSuccess: (savedPath: String, fileName: String) -> Unit,
                onFailure: (String) -> Unit) {
        Observable.fromCallable {
            val app = AppManager.getAppManager().application
            val dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: app.filesDir
            val name = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(Date()) + if (isPng) ".png" else ".jpg"
            val file = File(dir, name)
            file.parentFile?.mkdirs()
            file.outputStream().use {
                if (!bitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it))
                    throw IllegalStateException("图片保存失败")
            }
            file
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it.absolutePath, it.name) }, { onFailure(it.message ?: "图片保存失败") })
    }
}
