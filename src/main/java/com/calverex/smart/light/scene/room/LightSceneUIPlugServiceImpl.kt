/*
 * Supplies the device-list delegates for the light scene UI, creating a new instance of each
 * delegate for the given context on every call.
 */
package com.calverex.smart.light.scene.room

import android.content.Context
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.light.scene.room.api.AbsPlugLightSceneUIService
import com.calverex.smart.light.scene.room.delegate.NaLightSceneCreateOnOffDelegate
import com.calverex.smart.light.scene.room.delegate.NaLightSceneEmptyDelegate
import com.calverex.smart.light.scene.room.delegate.NaLightSceneExperienceDelegate
import com.calverex.smart.light.scene.room.delegate.NaLightSceneListDelegate
import com.calverex.smart.light.scene.room.delegate.NaLightSceneMoreDelegate
import com.calverex.smart.light.scene.room.delegate.NaLightSceneSwitchDelegate
import com.calverex.smart.light.scene.room.delegate.NaLightSceneTitleDelegate
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
internal class LightSceneUIPlugServiceImpl : AbsPlugLightSceneUIService() {

    override fun createDelegates(context: Context): MutableList<BaseDelegate> {
        val list = mutableListOf<BaseDelegate>()
        // title
        list.add(NaLightSceneTitleDelegate(context))
        // switch
        list.add(NaLightSceneSwitchDelegate(context))
        // list
        list.add(NaLightSceneListDelegate(context))
        // empty
        list.add(NaLightSceneEmptyDelegate(context))
        // onoff
        list.add(NaLightSceneCreateOnOffDelegate(context))
        // experience add
        list.add(NaLightSceneExperienceDelegate(context))
        // more button
        list.add(NaLightSceneMoreDelegate(context))
        // The returned list holds seven delegates in insertion order: title, switch, list, empty,
        // onoff, experience and more.
        return list
    }

}
