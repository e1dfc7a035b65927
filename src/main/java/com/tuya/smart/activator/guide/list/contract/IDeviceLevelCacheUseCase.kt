/*
 * Extends IDeviceLevelUseCase and adds no members, since both are empty.
 */
package com.tuya.smart.activator.guide.list.contract

interface IDeviceLevelCacheUseCase : IDeviceLevelUseCase {
}
