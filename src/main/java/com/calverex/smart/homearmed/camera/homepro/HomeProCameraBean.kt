/*
 * Describes one camera card item for a list that compares items in three steps. isSameObject
 * matches items by devId only. hasSameContent decides whether a matched item needs rebinding, and
 * diff names which parts changed as string payloads. Both content checks compare play state,
 * preview status, the cover flag, the menu list and the cloud-storage flag of the incoming bean
 * against this one, and hasSameContent also checks devId and online state. The cover flag is read
 * from the incoming bean alone, so a set flag always counts as a change.
 */
package com.calverex.smart.homearmed.camera.homepro

import android.text.TextUtils
import androidx.annotation.Keep
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.android.common.utils.L
import java.io.Serializable

@Keep
class HomeProCameraBean : HomeCameraBean(), HomeCardDataDiff, Serializable {
    companion object {
        const val DIFF_PAYLOAD_PLAY_STATUS = "playStatus"
        const val DIFF_PAYLOAD_IMAGE_COVER = "imageCover"
        const val DIFF_PAYLOAD_MENU_LIST = "menuList"
        const val DIFF_PAYLOAD_ONLINE_STATUS = "onlineStatus"

    }

    /**
     * Returns a list with one payload string per changed part, in the order play status, cover,
     * menu list. The list is empty when nothing differs or when other is not a HomeProCameraBean.
     * Example: if only previewStatus differs, the result is [playStatus]. A change in online state
     * alone yields an empty list.
     */
    override fun diff(other: Any?): Any {
        val payload = mutableListOf<Any>()
        if (other is HomeProCameraBean) {
            L.i(
                "HomeProLargeCameraCard",
                "diff enter devId=$devId"
            )
            // The null-safe calls make a missing deviceWrapperBean on both sides compare as equal
            // (null == null), while null against false counts as a change.
            if (other.deviceWrapperBean?.isPlay != deviceWrapperBean?.isPlay
                || other.previewStatus != this.previewStatus
            ) {
                L.d(
                    "HomeProLargeCameraCard",
                    "diff playStatus other=${other.deviceWrapperBean?.isPlay} self=${deviceWrapperBean?.isPlay} other.previewStatus=${other.previewStatus} self=${this.previewStatus}"
                )
                payload.add(DIFF_PAYLOAD_PLAY_STATUS)
            }
            if (other.isCoverImageChaned) {
                L.d("HomeProLargeCameraCard", "diff coverImageChanged")
                payload.add(DIFF_PAYLOAD_IMAGE_COVER)
            }
            var sameMenuList = other.deviceMenuList.size == deviceMenuList.size
            // Compares the sizes, then walks the incoming list. A shorter incoming list counts as
            // different even when it matches item for item. For example, 2 incoming items against
            // 3 current ones that match on the first two.
            other.deviceMenuList.forEachIndexed { index, element ->
                if (index >= deviceMenuList.size || !element.hasSameContent(deviceMenuList[index])) {
                    sameMenuList = false
                }
            }
            // A change in haveCloudStorage is reported under the menu-list payload, even when the
            // menu items themselves match.
            if (!sameMenuList || other.haveCloudStorage != this.haveCloudStorage) {
                payload.add(DIFF_PAYLOAD_MENU_LIST)
            }
        }
        return payload
    }

    /**
     * Returns false at the first difference, checking devId, cover flag, play state, preview
     * status, online state, and then the menu list with cloud storage. Any other type returns
     * false. TextUtils.equals treats two null devIds as equal, so such beans can still match.
     */
    override fun hasSameContent(other: Any?): Boolean {
        if (other is HomeProCameraBean) {
            L.i(
                "HomeProLargeCameraCard",
                "hasSameContent enter devId=$devId"
            )
            if (!TextUtils.equals(other.devId, this.devId)) {
                L.i("HomeProLargeCameraCard", "hasSameContent diff devId")
                return false
            }
            if (other.isCoverImageChaned) {
                L.i("HomeProLargeCameraCard", "hasSameContent diff coverImageChanged")
                return false
            }
            if (other.deviceWrapperBean?.isPlay != this.deviceWrapperBean?.isPlay) {
                L.i(
                    "HomeProLargeCameraCard",
                    "hasSameContent diff play other=${other.deviceWrapperBean?.isPlay} self=${deviceWrapperBean?.isPlay}"
                )
                return false
            }
            if (other.previewStatus != this.previewStatus) {
                L.i(
                    "HomeProLargeCameraCard",
                    "hasSameContent diff previewStatus other=${other.previewStatus} self=${this.previewStatus}"
                )
                return false
            }
            if (other.deviceBean?.isOnline != this.deviceBean?.isOnline) {
                return false
            }

            // Uses the same menu comparison as diff.
            var sameMenuList = other.deviceMenuList.size == deviceMenuList.size
            other.deviceMenuList.forEachIndexed { index, element ->
                if (index >= deviceMenuList.size || !element.hasSameContent(deviceMenuList[index])) {
                    sameMenuList = false
                }
            }
            if (!sameMenuList || other.haveCloudStorage != this.haveCloudStorage) {
                L.i(
                    "HomeProLargeCameraCard",
                    "hasSameContent diff menuList"
                )
                return false
            }
        } else {
            return false
        }
        L.i("HomeProLargeCameraCard", "hasSameContent =true")
        return true
    }

    /**
     * Identity rests on devId alone, so two beans for the same device match even when every other
     * field differs.
     */
    override fun isSameObject(other: Any?): Boolean {
        if (other is HomeProCameraBean) {
            return TextUtils.equals(other.devId, this.devId)
        }
        return false
    }
}
