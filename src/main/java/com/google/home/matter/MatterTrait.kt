package com.google.home.matter

import com.google.home.Trait

/** A trait that stands for a Matter cluster. */
public interface MatterTrait : Trait
