/*
 * Holds a lambda that looks up the scene business service in MicroContext by interface name and
 * casts it, giving null when the lookup does.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.api.IThingSceneBusinessService

private val get_sceneBizServiceProvider: () -> IThingSceneBusinessService? = {
  MicroContext.getService(
            IThingSceneBusinessService::class.java.name
          ) as IThingSceneBusinessService?
}
