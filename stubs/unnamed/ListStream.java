// Stand-in for the voice-assistant SDK's list helper (its package is lost; no registry serves the
// SDK): a list mapped and folded in order, as java.util.stream does on newer platforms.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class ListStream<T> {
    private final List<T> items;

    private ListStream(List<T> items) {
        this.items = items;
    }

    /** A null list is an empty one. */
    public static <T> ListStream<T> of(List<T> items) {
        return new ListStream<>(items == null ? Collections.emptyList() : items);
    }

    public <R> ListStream<R> map(Function<? super T, ? extends R> mapper) {
        List<R> mapped = new ArrayList<>(items.size());
        for (T item : items) {
            mapped.add(mapper.apply(item));
        }
        return new ListStream<>(mapped);
    }

    public <R> R reduce(R identity, BiFunction<R, ? super T, R> accumulator) {
        R result = identity;
        for (T item : items) {
            result = accumulator.apply(result, item);
        }
        return result;
    }
}
