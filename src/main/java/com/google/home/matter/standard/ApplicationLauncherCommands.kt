package com.google.home.matter.standard

/** Commands supported by the [com.google.home.matter.standard.ApplicationLauncherTrait] trait. */
@ExperimentalApi
interface ApplicationLauncherCommands
