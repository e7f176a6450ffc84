/*
 * Runs a camera screen that stamps each photo with a watermark copied from on-screen views: the
 * user's account name, a clock updated every second, and an address from a single location fix.
 * Camera, location, clock and buttons are set up only after PermissionUtil reports the permissions
 * granted; a denial finishes the screen. When CameraHelper hands JPEG bytes to onSave, the image
 * is mirrored or rotated upright, a snapshot of the printer view is drawn onto it, and the file is
 * saved. The saved file is announced to the media scanner and its path is returned as the
 * "filepath" extra before the screen finishes. onPause releases the camera and stops the clock,
 * and onResume restarts both once a CameraHelper exists.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.zenvevel.common.R
import com.zenvevel.common.util.BitmapUtils
import com.zenvevel.common.util.CameraHelper
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.permission.PermissionUtil
import com.zenvevel.common.view.entity.LoginE
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.activity_water_camera2.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class WaterCamera2Activity : AppCompatActivity(), View.OnClickListener, PermissionUtil.PermissionCallBack,
        CameraHelper.OnSaveImageCallback {

    private val permissionsList by lazy {
        arrayOf(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Last address from a successful location fix; it is also copied into tvAddress.
     */
    private var addr = ""

    private var mLocationClient: AMapLocationClient? = null

    private var cameraHelper: CameraHelper? = null
    var timer: RxTimer? = null

    /**
     * An errorCode of 0 means the fix succeeded; any other code only shows a toast, so tvAddress
     * keeps its current text.
     */
    private val locateListener = AMapLocationListener {
        if (it.errorCode == 0) {
            addr = it.address
            tvAddress.setText(addr)
        } else
            Toast.makeText(baseContext, "获取定位失败，请输入地址信息", Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSwitch -> cameraHelper?.exchangeCamera()
            R.id.btnCamera -> cameraHelper?.takePic()
        }
    }

    override fun onSave(bytes: ByteArray, cameraSensorOrientation: Int) {
        // Posted to the UI thread because onSave may not run on it, and view changes must.
        runOnUiThread { tvAddress.clearFocus() }
        var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // An orientation of 270 is treated as a mirrored capture, so the image is flipped before
        // anything else.
        if (cameraSensorOrientation == 270) {
            bitmap = BitmapUtils.mirror(bitmap)
        }
        // A landscape image, for example 4000x3000, is rotated to 3000x4000, so the watermark is
        // always placed on a portrait image.
        if (bitmap.width > bitmap.height)
            bitmap = BitmapUtils.rotate(bitmap, 90F)

        val bitmapMine = addWater(bitmap, printer)

        // On success the composited bitmap is recycled only after it is written. On failure the
        // error is shown as a toast and the screen stays open.
        BitmapUtils.savePic(bitmapMine, false, { savedPath, _ ->
            bitmapMine.recycle()
            val uriFile = Uri.fromFile(File(savedPath))
            // 通知图库可更新
            val intentNotify = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriFile)
            sendBroadcast(intentNotify)

            val intent = Intent()
            intent.putExtra("filepath", savedPath)
            setResult(RESULT_OK, intent)
            finish()

        }, { Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show() })
    }

    override fun onPreviewSizeChange(width: Int, height: Int) {
        surfaceView.setAspectRation(width, height)
    }

    @SuppressLint("MissingPermission")
    override fun onGranted() {
        initLocate()
        // The helper is created only here, so lifecycle calls before the grant act on null and do
        // nothing.
        cameraHelper = CameraHelper(this, surfaceView, this)
        cameraHelper?.onResume()
        startTimer()

        btnSwitch.setOnClickListener(this)
        btnCamera.setOnClickListener(this)
    }

    override fun onFail() {
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_water_camera2)

        requestPermission()

        val user = DataHelper.getDeviceData(baseContext, "user") as LoginE?
        if (user != null && !TextUtils.isEmpty(user.account_name)) {
            tvName.text = user.account_name
        }
    }

    override fun onResume() {
        super.onResume()
        cameraHelper?.onResume()
        // Skips the first resume before the grant, when no clock should run yet.
        if (cameraHelper != null) startTimer()
    }

    override fun onPause() {
        super.onPause()
        cancelTimer()
        cameraHelper?.releaseCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        destroyLocate()
    }

    private fun requestPermission() {
        PermissionUtil.requestPermission(this, this, *permissionsList)
    }

    private fun startTimer() {
        // Cancels any earlier timer so two intervals never update tvTime at once.
        timer?.cancel()
        timer = RxTimer()
        timer?.interval(1000, object : RxTimer.IRxNext {
            override fun doNext(time: Long) {
                val dateTime = System.currentTimeMillis()
                val formatter = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA)
                tvTime.text = formatter.format(dateTime)
            }
        })
    }

    private fun cancelTimer() {
        timer?.cancel()
    }

    private fun initLocate() {
        // Reuses an existing client if permission is granted again.
        if (mLocationClient == null)
            mLocationClient = AMapLocationClient(this)
        startLocate()
    }

    private fun destroyLocate() {
        mLocationClient?.run {
            stopLocation()
            onDestroy()
        }
    }

    private fun startLocate() {
        mLocationClient?.run {
            val option = AMapLocationClientOption()
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
            // Only one fix is requested, with the address included; the listener fires once.
            option.isOnceLocation = true
            option.isNeedAddress = true
            setLocationOption(option)
            setLocationListener(locateListener)
            startLocation()
        }
    }

    // Scales the overlay view to the photo's resolution and draws it near the bottom of the photo
    private fun addWater(bitmap: Bitmap, view: View): Bitmap {
        val wv = getWaterView(view)
        // For example, a 3000 px wide photo on a 1080 px wide screen gives a scale of about 2.78,
        // so the overlay keeps the same share of the width it had in the preview.
        val scaleD = bitmap.width * 1.0F / DeviceUtil.getScreenWidth(baseContext)
        val matrix = Matrix()
        matrix.setScale(scaleD, scaleD)
        val wv1 = Bitmap.createBitmap(wv, 0, 0, wv.width, wv.height, matrix, true)

        val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
        val cv = Canvas(newBitmap)
        cv.drawBitmap(bitmap, 0F, 0F, null)

        // Centres the overlay horizontally. The next line places it 30 px above the bottom edge,
        // and the top goes negative if the scaled overlay is taller than the photo.
        val left = (bitmap.width - wv1.width) / 2

        val top1 = bitmap.height - wv1.height - 30
        cv.drawBitmap(wv1, left.toFloat(), top1.toFloat(), null)
        return newBitmap
    }

    private fun getWaterView(view: View): Bitmap {
        // Uses the measured size, so the view must already have been laid out; a zero width or
        // height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        canvas.save()

        return bitmap
    }
}
