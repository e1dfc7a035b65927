package com.google.home.automation

/**
 * Represents an expression or component that can contain references to entities.
 */
public interface HasCandidates
