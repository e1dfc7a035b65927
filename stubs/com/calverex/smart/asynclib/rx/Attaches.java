// Stand-in for the maker's async library (no registry serves it): the kinds of work that an
// Async runs.
package com.calverex.smart.asynclib.rx;

public final class Attaches {

    private Attaches() {
    }

    /** Work that hands its values, now or later from a callback, to the resolve it is given. */
    public abstract static class Promise<T> {

        public interface Resolve<T> {
            void complete(T value);
        }

        public abstract void execute(Resolve<T> resolve);
    }
}
