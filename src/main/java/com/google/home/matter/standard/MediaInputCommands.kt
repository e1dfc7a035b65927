/*
 * Sealed marker type for MediaInput commands; it declares no members.
 */
package com.google.home.matter.standard

sealed interface MediaInputCommands
