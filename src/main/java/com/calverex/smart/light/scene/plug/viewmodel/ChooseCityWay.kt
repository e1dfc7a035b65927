/*
 * Names the two ways a city can be chosen: list or map.
 */
package com.calverex.smart.light.scene.plug.viewmodel

sealed class ChooseCityWay{
    object List: ChooseCityWay()
    object Map: ChooseCityWay()
}
