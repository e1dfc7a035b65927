package com.calverex.smart.login.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The service under which the sign-in module offers its pages (IPlugLoginApi) to the other modules.
 */
abstract class AbsLoginPlugService : MicroService(), IPlugLoginApi
