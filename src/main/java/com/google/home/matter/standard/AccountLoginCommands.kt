/*
 * Empty interface that declares no commands for AccountLogin.
 */
package com.google.home.matter.standard

interface AccountLoginCommands
