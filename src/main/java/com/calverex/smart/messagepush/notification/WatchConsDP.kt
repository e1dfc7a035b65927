/*
 * Declares WatchConsDP as an empty singleton object with no members.
 */
package com.calverex.smart.messagepush.notification

object WatchConsDP
