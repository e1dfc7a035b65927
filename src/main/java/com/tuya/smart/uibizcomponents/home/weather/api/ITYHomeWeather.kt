/*
 * Declares a marker interface with no members to implement or call.
 */
package com.tuya.smart.uibizcomponents.home.weather.api

interface ITYHomeWeather {
}
