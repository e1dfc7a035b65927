package com.google.home.matter.standard

/** Commands of the content launcher trait. */
interface ContentLauncherCommands
