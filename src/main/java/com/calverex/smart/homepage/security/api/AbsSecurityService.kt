/*
 * Abstract base that makes one class both a MicroService and an ISecurityService.
 */
package com.calverex.smart.homepage.security.api


import com.calverex.smart.homepage.security.api.ISecurityService
import com.calverex.smart.api.service.MicroService

abstract class AbsSecurityService : MicroService(), ISecurityService
