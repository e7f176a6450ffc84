package com.zenvevel.common.util.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions through a headless fragment, so that no activity has to forward its
 * permission results. Granted at once when the permissions are already held.
 */
object PermissionUtil {

    interface PermissionCallBack {
        fun onGranted()
        fun onFail()
    }

    private const val TAG = "PermissionUtil"
    private const val REQUEST_CODE = 0x5E1

    /** Storage and location, which the app needs from its start. */
    fun requestStorageLocate(activity: FragmentActivity, callBack: PermissionCallBack) =
        requestPermission(activity, callBack,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun requestPermission(activity: FragmentActivity, callBack: PermissionCallBack, vararg permissions: String) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callBack.onGranted()
            return
        }
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as? RequestFragment ?: RequestFragment().also {
            manager.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
        }
        fragment.callBack = callBack
        fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
    }

    /** Opens the app's page in the system settings, where the user can grant what was refused. */
    fun toSetPage(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null)), requestCode)
    }

    class RequestFragment : Fragment() {
        var callBack: PermissionCallBack? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            callBack?.run { if (granted) onGranted() else onFail() }
        }
    }
}
