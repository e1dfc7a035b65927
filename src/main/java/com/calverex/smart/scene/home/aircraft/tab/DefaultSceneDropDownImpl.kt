/*
 * Declares a drop-down container with no overrides of its own.
 */
package com.calverex.smart.scene.home.aircraft.tab

import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneDropDownContainer

class DefaultSceneDropDownImpl : ISceneDropDownContainer {
}
