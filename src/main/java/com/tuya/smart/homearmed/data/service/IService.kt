/*
 * Base interface for these services, requiring only a refresh method.
 */
package com.tuya.smart.homearmed.data.service

interface IService {

    fun refresh()
}
