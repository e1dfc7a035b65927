/*
 * Declares an empty named object with no members.
 */
package com.calverex.smart.ai.podcast.homecard.util

object Constants
