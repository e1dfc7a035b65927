package unnamed;

import java.util.LinkedHashSet;

/** A set that keeps each element once, in the order it was first added. */
public class UniqueSet<E> extends LinkedHashSet<E> {
}
