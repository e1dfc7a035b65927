/*
 * Empty interface used as getPhoneInfo's callback type; it declares no methods.
 */
package com.calverex.smart.cmccsso.api

interface CmccGetPhoneInfoListener
