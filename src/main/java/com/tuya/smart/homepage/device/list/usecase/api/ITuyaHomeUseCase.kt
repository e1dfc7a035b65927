/*
 * Declares no members and acts only as a type marker.
 */
package com.tuya.smart.homepage.device.list.usecase.api

interface ITuyaHomeUseCase {

}
