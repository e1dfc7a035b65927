/*
 * Result of a function app package job, holding only the package's base directory.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

class FunctionAppPackageArtifact(val packageBaseDir: String) : Artifact
