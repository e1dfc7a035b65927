/*
 * Declares an empty interface for operational credentials commands, with no members.
 */
package com.google.home.matter.standard

interface OperationalCredentialsCommands
