/*
 * Declares an empty marker interface with no members to implement.
 */
package com.tuya.smart.activator.ui.body.api.call

interface ModuleCloseListener
