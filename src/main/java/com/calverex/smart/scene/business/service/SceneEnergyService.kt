/*
 * Abstract micro-service contract that supplies the scene energy screen as a Fragment.
 */
package com.calverex.smart.scene.business.service

import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

abstract class SceneEnergyService : MicroService() {

  abstract fun getEnergyFragment(): Fragment
}
