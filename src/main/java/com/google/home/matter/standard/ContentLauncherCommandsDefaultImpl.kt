package com.google.home.matter.standard

/** Default implementation of the commands of the content launcher trait. */
interface ContentLauncherCommandsDefaultImpl : ContentLauncherCommands
