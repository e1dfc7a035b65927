/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.tuya.smart.syteno_videocutter.player

interface VideoPlayer {
}
