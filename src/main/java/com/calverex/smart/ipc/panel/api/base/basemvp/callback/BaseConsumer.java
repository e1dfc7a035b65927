package com.calverex.smart.ipc.panel.api.base.basemvp.callback;

/**
 * One-shot result callback a presenter hands a value to once it is known.
 */
public interface BaseConsumer<T> {
    void accept(T t);
}
