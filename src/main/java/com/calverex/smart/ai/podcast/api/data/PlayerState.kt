/*
 * An empty singleton object with no members and no state.
 */
package com.calverex.smart.ai.podcast.api.data

object PlayerState {

}
