/*
 * Declares a marker interface with no members of its own.
 */
package com.google.android.gms.internal.home

public interface zzln
