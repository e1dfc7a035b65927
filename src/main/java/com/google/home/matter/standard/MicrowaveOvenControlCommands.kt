package com.google.home.matter.standard

/** Commands for MicrowaveOvenControl trait. */
interface MicrowaveOvenControlCommands {

}
