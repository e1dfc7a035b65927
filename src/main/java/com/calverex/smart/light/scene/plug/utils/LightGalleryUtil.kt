/*
 * Shows a two-item chooser and opens the light album selection page with the chosen index. The
 * first item needs the camera permission. If that permission is missing, a permission UI is shown
 * and the page opens only from the request-result callback once every requested permission is
 * granted. Any other index, or the first one when the permission is already held, opens the page
 * at once.
 */
package com.calverex.smart.light.scene.plug.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.R
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.utilscore.thingpermission.ThingPermission
import java.util.ArrayList

object LightGalleryUtil {

    /**
     * Routes to light_album_select_activity, passing the menu index unchanged in the bundle under
     * the key "type".
     */
    private fun openAlbumSelect(
        activity: Activity,
        type: Int
    ) {
        val urlBuilder = UrlBuilder(activity, "light_album_select_activity")
        val bundle = Bundle()
        bundle.putInt("type", type)
        UrlRouter.execute(urlBuilder.putExtras(bundle))
    }

    fun open(activity: Activity) {
        val items: MutableList<String> = ArrayList()
        items.add(activity.getString(R.string.c1))
        items.add(activity.getString(R.string.d1))
        // Items are added in a fixed order, and the tapped position becomes the type extra, so
        // reordering items changes what the album page receives.
        FamilyDialogUtils.showItemsDialog(activity, items.toTypedArray(), object : FamilyDialogUtils.SingleChooseListener {
            override fun onChoose(position: Int) {
                if (position == 0) {
                    // When the permission is missing, the request is built and started, and the
                    // early return stops the direct open below.
                    if (!ThingPermission.hasPermission(activity, Manifest.permission.CAMERA)) {
                        ThingPermissionUI.Builder(activity)
                            .setPermissions(Manifest.permission.CAMERA)
                            .setDismissListener(object : PermissionUIDismissListener {
                                // Dismiss and grant callbacks do nothing; the page opens only from
                                // onRequestPermissionsResult.
                                override fun onPositiveClick() {}
                                override fun onNegativeClick() {}
                                override fun onDismiss() {}
                            })
                            .setPermissionListener(object : PermissionUIListener {
                                override fun onGranted(
                                    permissions: List<String>,
                                    isAllGranted: Boolean
                                ) {
                                }

                                override fun onDenied(permissions: List<String>) {}
                                override fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
                                    // Any non-granted entry ends the callback without opening the
                                    // page. An empty grantResults array passes the loop and opens
                                    // it.
                                    for (value in grantResults) {
                                        if (value != PackageManager.PERMISSION_GRANTED) {
                                            return
                                        }
                                    }
                                    openAlbumSelect(activity, position)
                                }
                            }).build().request()
                        return
                    }
                }
                // Reached for any position other than 0, or for 0 when the camera permission is
                // already held.
                openAlbumSelect(activity, position)
            }

            override fun onCancelClick() {}
        })

    }
}
