/*
 * Subclasses ThingCameraTaskObserver and overrides seven of its methods, each only forwarding the
 * same arguments to the superclass. The result behaves exactly like the base observer while giving
 * one class where events can be intercepted.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.ThingCameraTaskObserver

class CameraTaskObserverProxy : ThingCameraTaskObserver() {

    /**
     * Each override keeps the parameter list and calls super as its only step, so any added logic
     * should run alongside that call so the base handling still happens.
     */
    override fun a(devId: String?, event: ThingCameraEvent?, params: MutableMap<String, Any>?, code: Int, msg: Any?) {
        super.a(devId, event, params, code, msg)
    }

    override fun b(devId: String?) {
        super.b(devId)
    }

    override fun c(devId: String?, progress: Int) {
        super.c(devId, progress)
    }

    override fun d(devId: String?, event: ThingCameraEvent?, params: MutableMap<String, Any>?) {
        super.d(devId, event, params)
    }

    override fun e(devId: String?) {
        super.e(devId)
    }

    override fun f(devId: String?) {
        super.f(devId)
    }

    override fun g(devId: String?) {
        super.g(devId)
    }
}
