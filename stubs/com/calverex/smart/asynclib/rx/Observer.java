// Stand-in for the maker's async library (no registry serves it): hears each value that an
// Async yields.
package com.calverex.smart.asynclib.rx;

public interface Observer<T> {
    void push(T value);
}
