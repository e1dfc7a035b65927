package com.google.home.matter.standard

/** Default implementation of [SmokeCoAlarmCommands] */
public interface SmokeCoAlarmCommandsDefaultImpl : SmokeCoAlarmCommands {}
