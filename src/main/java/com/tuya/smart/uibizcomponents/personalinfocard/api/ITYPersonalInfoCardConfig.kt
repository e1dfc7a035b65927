/*
 * Declares an empty interface with no members to implement.
 */
package com.tuya.smart.uibizcomponents.personalinfocard.api

interface ITYPersonalInfoCardConfig
