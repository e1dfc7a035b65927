/*
 * Declares a service type with no members beyond the inherited refresh.
 */
package com.tuya.smart.homearmed.data.service

interface ICameraService : IService {



}
