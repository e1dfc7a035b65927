// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its callers.
package com.google.home

/** Describes a trait's, command's or struct's fields. */
public interface Descriptor
