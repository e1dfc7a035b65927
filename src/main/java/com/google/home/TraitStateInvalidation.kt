package com.google.home

/** Marks a trait, or the client behind it, whose state can be invalidated and read again. */
public interface TraitStateInvalidation
