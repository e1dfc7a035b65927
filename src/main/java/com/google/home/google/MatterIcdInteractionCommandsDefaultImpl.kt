package com.google.home.google

/** DefaultImpl MatterIcdInteraction trait Commands. */
interface MatterIcdInteractionCommandsDefaultImpl : MatterIcdInteractionCommands
