/*
 * Declares an empty class with no members or supertype.
 */
package com.calverex.smart.earphone.enhance.api

class AbsAiRecordNativeAbilityService
