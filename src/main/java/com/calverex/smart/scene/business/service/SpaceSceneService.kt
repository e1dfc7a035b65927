/*
 * Abstract MicroService with an empty companion object and no members of its own.
 */
package com.calverex.smart.scene.business.service

import com.calverex.smart.api.service.MicroService

abstract class SpaceSceneService : MicroService() {
    companion object
}
