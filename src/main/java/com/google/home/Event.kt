package com.google.home

/** An Event is a generic interface for Home events. */
public interface Event
