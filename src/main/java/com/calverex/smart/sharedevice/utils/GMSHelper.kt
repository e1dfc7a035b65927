/*
 * Declares an empty singleton object that holds no members.
 */
package com.calverex.smart.sharedevice.utils

object GMSHelper
