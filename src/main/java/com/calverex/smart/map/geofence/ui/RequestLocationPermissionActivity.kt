/*
 * Screen that asks for geofence location permissions when the setting view is tapped, then checks
 * that GPS is on and returns the outcome to its caller as a boolean extra. It hands the permission
 * steps to a GeofenceLocationPermissionsManager and forwards both system result callbacks to it. A
 * granted callback leads to the GPS check, which either finishes with true or offers the location
 * settings screen and re-checks when that screen returns. Back finishes with false, while a denial
 * only shows a toast and keeps the screen open.
 */
package com.calverex.smart.map.geofence.ui

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.utils.ActivityUtils
import unnamed.AppInfoUtils
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.IdResources
import unnamed.LayoutResources
import unnamed.StringResources
import com.calverex.smart.utils.ToastUtil

class RequestLocationPermissionActivity : BaseActivity() {
    /**
     * The same result code is set on finish for both outcomes, and the caller may replace the
     * default through the result_code intent extra. The boolean extra is what tells a grant from a
     * refusal.
     */
    private var resultCode = 0x1001

    /**
     * finishOnDeny is false, so the settings dialog never closes this screen. The manager is built
     * in the property initializer, before onCreate, and holds a reference to this activity.
     */
    private val permissionsManager = GeofenceLocationPermissionsManager(
        activity = this,
        finishOnDeny = false,
        callback = object : GeofenceLocationPermissionsManager.Callback {
            override fun onPermissionGranted() {
                checkGpsEnabled()
            }

            override fun onPermissionDenied() {
                ToastUtil.showToast(this@RequestLocationPermissionActivity, StringResources.ty_request_location_permission_fail)
            }
        }
    )

    fun checkGpsEnabled() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Permission alone is not enough: the GPS provider must also be switched on before the
        // screen reports success.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            finishWithResult(true)
        } else {
            showLocationSettingsDialog()
        }
    }

    fun finishWithResult(isGranted: Boolean) {
        val resultIntent = Intent()
        resultIntent.putExtra("location_permission_granted", isGranted)
        setResult(resultCode, resultIntent)
        ActivityUtils.finishActivity(this, 4)
    }

    fun showLocationSettingsDialog() {
        val appName: String = AppInfoUtils.getAppName(this, packageName)
        FamilyDialogUtils.showBooleanDialog(
            this,
            getString(StringResources.location_permission_title),
            getString(StringResources.location_permission_detail_android, appName),
            getString(StringResources.ty_confirm),
            getString(StringResources.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // 1544 differs from the manager's codes 1539 to 1543, so onActivityResult can
                    // route it to the GPS re-check.
                    startActivityForResult(intent, 1544)
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    // Cancelling leaves the screen open with no result set, so the user can retry
                    // or go back.
                    return true
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_request_permission)
        if (getIntent() != null) {
            resultCode = getIntent().getIntExtra("result_code", 0x1001)
        }

        initView()
    }

    fun initView() {
        findViewById<TextView>(IdResources.ivSetting)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                permissionsManager.requestPermissions()
            }
        })
        findViewById<ImageView>(IdResources.ivBack)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                onBackPressed()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every other code goes to the manager, which acts only on its own settings code.
        if (requestCode == 1544) {
            checkGpsEnabled()
        } else {
            permissionsManager.handleSettingsResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsManager.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        // Back skips the default handling and always finishes with false.
        finishWithResult(false)
    }

    override fun getPageName(): String {
        return "RequestLocationPermissionActivity"
    }

    companion object
}
