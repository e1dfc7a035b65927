/*
 * Declares an abstract microservice with no members of its own.
 */
package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.api.service.MicroService

abstract class AbsSynService: MicroService() {

}
