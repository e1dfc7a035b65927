/*
 * Extension data carrying the filtered camera list and the room id for one multi-camera card.
 */
package com.calverex.smart.homearmed.camera.spacesmart

import com.calverex.smart.homearmed.camera.spacesmart.bean.MultiCameraBean
import com.calverex.smart.space.api.bean.ExtData

class SpaceCameraLayoutExtData(
    val deviceList : List<MultiCameraBean>,
    val roomId : Long?
): ExtData()
