/*
 * Empty holder object with no members.
 */
package com.calverex.smart.homepage.light.room.dpc.util

object LightSceneDataUtil
