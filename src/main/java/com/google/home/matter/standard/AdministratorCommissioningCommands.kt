/*
 * Empty interface for administrator commissioning commands; it declares no members.
 */
package com.google.home.matter.standard

interface AdministratorCommissioningCommands
