/*
 * Declares an empty interface for keypad input commands; it has no members.
 */
package com.google.home.matter.standard

interface KeypadInputCommands
