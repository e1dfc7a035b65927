package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

/** A mini app's single package, downloaded and unpacked into its package folder. */
class SinglePackageArtifact : Artifact
