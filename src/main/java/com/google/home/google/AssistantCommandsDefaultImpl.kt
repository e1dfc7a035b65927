/*
 * Extends AssistantCommands without declaring or overriding any members.
 */
package com.google.home.google

interface AssistantCommandsDefaultImpl : AssistantCommands
