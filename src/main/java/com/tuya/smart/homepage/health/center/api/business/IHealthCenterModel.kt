/*
 * Empty interface; it declares no members to implement.
 */
package com.tuya.smart.homepage.health.center.api.business

interface IHealthCenterModel {
}
