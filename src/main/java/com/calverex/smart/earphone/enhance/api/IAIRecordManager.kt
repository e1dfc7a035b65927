/*
 * Declares an interface with no members of its own.
 */
package com.calverex.smart.earphone.enhance.api

interface IAIRecordManager {

}
