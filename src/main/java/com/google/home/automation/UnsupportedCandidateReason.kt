package com.google.home.automation

/*
 * Reason a candidate entity is not supported
 */
public interface UnsupportedCandidateReason
