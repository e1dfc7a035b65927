/*
 * Keeps the lamp and other section expand flags for each room in process-wide maps keyed by room
 * id. An unknown room reads as expanded, and that true is stored. Setters overwrite a flag, and
 * clearExpandStates makes every room default to expanded again.
 */
package com.calverex.smart.homepage.light.device

internal object LightDevListManager {
    private val lampExpandStates = HashMap<Long, Boolean>()
    private val otherExpandStates = HashMap<Long, Boolean>()

    fun clearExpandStates() {
        lampExpandStates.clear()
        otherExpandStates.clear()
    }

    fun isLampExpanded(roomId: Long): Boolean {
        // On a miss, the return inside run exits the function after storing true.
        return lampExpandStates[roomId]?: run {
            lampExpandStates[roomId] = true
            return true
        }
    }

    fun isOtherExpanded(roomId: Long): Boolean {
        return otherExpandStates[roomId]?: run {
            otherExpandStates[roomId] = true
            return true
        }
    }

    fun setLampExpanded(roomId: Long, expand: Boolean) {
        this.lampExpandStates[roomId] = expand
    }

    fun setOtherExpanded(roomId: Long, expand: Boolean) {
        this.otherExpandStates[roomId] = expand
    }
}
