/*
 * Declares ByteFramesBuffer, a class with no fields, methods or state.
 */
package com.calverex.smart.ai.audio.utils

class ByteFramesBuffer() {

}
