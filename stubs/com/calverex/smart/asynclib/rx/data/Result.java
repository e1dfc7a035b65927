// Stand-in for the maker's async library (no registry serves it): a pair of values that an
// Async yields (for most callers: whether the call succeeded, and its answer or error code).
package com.calverex.smart.asynclib.rx.data;

public class Result<A, B> {
    public final A a;
    public final B b;

    public Result(A a, B b) {
        this.a = a;
        this.b = b;
    }
}
