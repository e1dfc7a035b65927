package com.calverex.smart.pipelinemanager.core.task;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

/**
 * A task of the pipeline manager: a step that PipeLineManager runs at the stage or scenario
 * that lists it, on the scheduler that runOn names.
 */
public abstract class AbsPipelineTask extends AbstractPipeLineRunnable {
}
