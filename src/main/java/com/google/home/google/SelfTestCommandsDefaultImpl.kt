/*
 * Adds no members to SelfTestCommands, which declares none either.
 */
package com.google.home.google

internal interface SelfTestCommandsDefaultImpl : SelfTestCommands {
}
