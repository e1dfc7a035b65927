/*
 * Declares an internal interface that extends OnOffCommands and adds no members.
 */
package com.google.home.matter.standard

internal interface OnOffCommandsDefaultImpl : OnOffCommands
