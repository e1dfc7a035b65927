package com.tuya.smart.homepage.repo.provider;

/**
 * Empty interface for repository providers; it declares no methods.
 */
public interface RepoProvider {}
