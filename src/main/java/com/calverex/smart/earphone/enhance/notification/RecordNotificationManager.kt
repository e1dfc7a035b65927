/*
 * Declares an empty singleton object with no properties or functions.
 */
package com.calverex.smart.earphone.enhance.notification

object RecordNotificationManager {
}
