/*
 * Extends the requestor command marker, adding no members or default bodies.
 */
package com.google.home.matter.standard

interface OtaSoftwareUpdateRequestorCommandsDefaultImpl : OtaSoftwareUpdateRequestorCommands
