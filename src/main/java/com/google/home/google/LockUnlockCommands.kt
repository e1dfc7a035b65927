package com.google.home.google

/** LockUnlock trait Commands. */
interface LockUnlockCommands
