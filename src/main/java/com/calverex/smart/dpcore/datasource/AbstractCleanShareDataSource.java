package com.calverex.smart.dpcore.datasource;

/**
 * A shared data source that keeps what it was given and can be made to forget it.
 */
public abstract class AbstractCleanShareDataSource<S, F> extends AbstractShareDataSource<S, F> {

    /** Forgets the data kept, so that the next request asks again. */
    public abstract void clear();
}
