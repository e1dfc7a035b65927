/*
 * Extends AccountLoginCommands without adding any members or default bodies.
 */
package com.google.home.matter.standard

interface AccountLoginCommandsDefaultImpl : AccountLoginCommands
