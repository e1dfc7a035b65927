package com.zenlanex.smart.gzlminiapp.core.thread;

/**
 * A piece of work that a mini app's JS worker thread runs.
 */
public interface JSWorkerTask extends Runnable {
}
