package com.calverex.smart.scene.business.service

/**
 * Callback passed from RN.
 */
interface RNCallback : Callback
