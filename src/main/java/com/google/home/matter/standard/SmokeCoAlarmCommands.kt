package com.google.home.matter.standard

/** Commands which can be performed on the [SmokeCoAlarm] trait. */
public interface SmokeCoAlarmCommands {}
