package com.google.home.matter.standard

/** The commands interface for the Sample Mei trait. */
interface SampleMeiCommands
