package com.google.home.matter.standard

/** Namespace interface for the commands of [DoorLock]. */
public interface DoorLockCommands {}
