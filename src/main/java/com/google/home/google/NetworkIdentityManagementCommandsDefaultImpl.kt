/*
 * Extends NetworkIdentityManagementCommands without adding members, so it requires nothing beyond
 * its parent.
 */
package com.google.home.google

interface NetworkIdentityManagementCommandsDefaultImpl : NetworkIdentityManagementCommands
