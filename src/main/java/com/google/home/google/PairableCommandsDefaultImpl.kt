/*
 * Extends PairableCommands and adds no members, so implementers owe nothing further.
 */
package com.google.home.google

interface PairableCommandsDefaultImpl : PairableCommands
