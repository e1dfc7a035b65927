/*
 * Declares an empty interface extending OperationalCredentialsCommands that adds no members of its
 * own.
 */
package com.google.home.matter.standard

interface OperationalCredentialsCommandsDefaultImpl : OperationalCredentialsCommands
