package com.tuya.smart.uicomponents.thirdparty.api

/**
 * Marker interface with no members; views implementing it share no declared behavior.
 */
interface IThirdPartyView
