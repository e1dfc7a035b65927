package unnamed;

/** The sweeper views' other name of {@link DensityUtil2}. */
public final class DensityUtils3 extends DensityUtil2 {
    private DensityUtils3() {
    }
}
