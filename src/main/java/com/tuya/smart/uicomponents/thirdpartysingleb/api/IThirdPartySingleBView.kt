package com.tuya.smart.uicomponents.thirdpartysingleb.api

/**
 * Marker type with no members. The view implements it.
 */
interface IThirdPartySingleBView
