package com.tuya.smart.login.sdk.api.usecase

/**
 *
 * @des url 引導
 */
interface ITuyaUrlUseCase {
}
