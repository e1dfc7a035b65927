/*
 * An empty interface that extends OnAudioStatusListener and adds no members.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.android.ble.api.audio.OnAudioStatusListener

interface OnAudioStatusListenerAbs : OnAudioStatusListener {
}
