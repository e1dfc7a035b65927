package com.calverex.smart.api.start;

import unnamed.PipeLine;

/**
 * Pipeline step base with no members of its own.
 */
public abstract class AbstractPipeLineRunnable extends PipeLine {

}
