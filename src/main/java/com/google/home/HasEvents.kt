package com.google.home

/** Represents an object that has events. */
public interface HasEvents
