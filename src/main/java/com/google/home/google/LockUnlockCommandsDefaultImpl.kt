package com.google.home.google

/** DefaultImpl LockUnlock trait Commands. */
interface LockUnlockCommandsDefaultImpl : LockUnlockCommands
