package com.tuya.smart.cmccsso.api

/**
 * Has no members here; it only marks the callback type.
 */
interface CmccGetPhoneInfoListener
