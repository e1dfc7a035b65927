package com.zenlanex.smart.gzlminiapp.arch.artifact

/** What a resource job or pipeline step produces and hands on. */
interface Artifact
