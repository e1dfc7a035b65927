/*
 * Lets an artifact optionally prepare a JsPipeline, then supply the loadables it should run.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

interface JsArtifact : Artifact {
    fun prepare(jsPipeline: JsPipeline) {}
    fun collectLoadables(jsPipeline: JsPipeline): List<JsLoadable>
}
