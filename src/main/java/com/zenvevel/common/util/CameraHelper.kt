/*
 * Drives the legacy camera for one screen. onResume opens the camera at once if the TextureView
 * surface is ready; otherwise it installs a listener that opens it when the surface appears and
 * releases it when the surface is destroyed. openCamera picks the first camera with the current
 * facing, applies the largest preview and picture sizes, continuous focus when supported and the
 * display rotation, then starts the preview and reports its upright size. The camera field is the
 * only hold on the open device; releaseCamera clears it so a later open can run.
 */
package com.zenvevel.common.util

import android.app.Activity
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.Surface
import android.view.TextureView

/**
 * The camera (android.hardware.Camera) previewing into a TextureView: opens the back camera,
 * switches to the front one and back, and hands each taken JPEG to the callback with the
 * sensor's orientation.
 */
@Suppress("DEPRECATION")
class CameraHelper(
    private val activity: Activity,
    private val textureView: TextureView,
    private val callback: OnSaveImageCallback
) {

    /**
     * Non-null only while a camera is open; openCamera refuses to open a second one while this is
     * set.
     */
    private var camera: Camera? = null
    private var facing = Camera.CameraInfo.CAMERA_FACING_BACK
    private var sensorOrientation = 0

    interface OnSaveImageCallback {
        fun onSave(bytes: ByteArray, cameraSensorOrientation: Int)
        fun onPreviewSizeChange(width: Int, height: Int)
    }

    /** Opens the camera now, or as soon as the preview surface exists. */
    fun onResume() {
        val texture = textureView.surfaceTexture
        if (textureView.isAvailable && texture != null) openCamera(texture)
        else textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera(surface)
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                releaseCamera()
                return true
            }
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    private fun openCamera(texture: SurfaceTexture) {
        // A second open is ignored, so switching cameras must release first, as exchangeCamera
        // does.
        if (camera != null) return
        val info = Camera.CameraInfo()
        // getCameraInfo overwrites info for each id tried; firstOrNull stops at the match, so info
        // ends up describing the chosen camera. If no camera has this facing, nothing opens and
        // camera stays null.
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == facing
        } ?: return
        sensorOrientation = info.orientation
        try {
            val cam = Camera.open(id)
            camera = cam
            val params = cam.parameters
            // The largest size by pixel area wins, e.g. 1920x1080 (2073600) over 1280x720
            // (921600).
            val preview = params.supportedPreviewSizes?.maxByOrNull { it.width * it.height }
            preview?.let { params.setPreviewSize(it.width, it.height) }
            params.supportedPictureSizes?.maxByOrNull { it.width * it.height }?.let { params.setPictureSize(it.width, it.height) }
            if (params.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true)
                params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            cam.parameters = params
            cam.setDisplayOrientation(displayOrientation(info))
            cam.setPreviewTexture(texture)
            cam.startPreview()
            // The preview is shown turned upright, so its sides swap when the sensor lies sideways.
            preview?.let {
                if (sensorOrientation % 180 == 90) callback.onPreviewSizeChange(it.height, it.width)
                else callback.onPreviewSizeChange(it.width, it.height)
            }
        } catch (e: Exception) {
            AppLog.e("打开相机失败: $e")
            // Any failure after Camera.open releases the half-set-up camera, so camera is null
            // again and a later open can retry.
            releaseCamera()
        }
    }

    private fun displayOrientation(info: Camera.CameraInfo): Int {
        val degrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Back camera with orientation 90 and display rotation 90: (90 - 90 + 360) % 360 = 0.
        // Front camera with orientation 270 and rotation 0: (360 - 270 % 360) % 360 = 90, which
        // offsets the front preview's mirroring.
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) (360 - (info.orientation + degrees) % 360) % 360
        else (info.orientation - degrees + 360) % 360
    }

    /** Takes a picture; the preview goes on afterwards. */
    fun takePic() {
        try {
            // The preview stops after a shot, so it is restarted before the JPEG is handed on.
            camera?.takePicture(null, null) { data, cam ->
                cam.startPreview()
                callback.onSave(data, sensorOrientation)
            }
        } catch (e: RuntimeException) {
            AppLog.e("拍照失败: $e")
        }
    }

    /** Switches between the back and the front camera. */
    fun exchangeCamera() {
        // Facing is flipped before reopening so that openCamera looks for the other camera. If the
        // surface is already gone, nothing opens until onResume.
        facing = if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) Camera.CameraInfo.CAMERA_FACING_FRONT
        else Camera.CameraInfo.CAMERA_FACING_BACK
        releaseCamera()
        textureView.surfaceTexture?.let { openCamera(it) }
    }

    fun releaseCamera() {
        camera?.run {
            stopPreview()
            release()
        }
        camera = null
    }
}
