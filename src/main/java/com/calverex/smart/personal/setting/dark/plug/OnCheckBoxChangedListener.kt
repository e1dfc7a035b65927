/*
 * Marker interface with no members to implement.
 */
package com.calverex.smart.personal.setting.dark.plug

interface OnCheckBoxChangedListener
