package com.calverex.security.vas.hybrid.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService

/** Home security's web pages of its value-added services; the armed home page opens cloud storage through it. */
abstract class VasHybridService : MicroService() {

    abstract fun openCloudStorage(activity: Activity?)
}
