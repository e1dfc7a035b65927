/*
 * Declares an empty command interface with no members to implement.
 */
package com.google.home.google

interface OpenCloseCommands
