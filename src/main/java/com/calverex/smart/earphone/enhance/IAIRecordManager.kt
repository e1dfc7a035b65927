/*
 * Declares an empty interface, which AIRecordManager implements.
 */
package com.calverex.smart.earphone.enhance

interface IAIRecordManager
