/*
 * Empty interface that declares no members for websocket management.
 */
package com.calverex.smart.efficiency.translation.asr

interface IWSManager {

}
