package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Prepares sensor samples for a chart: split into runs at gaps longer than an interval, then each
 * run thinned to at most MAX_POINTS samples spread evenly over it (its first and last kept).
 */
public class DataSamplingManager {

    static final int MAX_POINTS = 500;

    /** The records in time order, a new run wherever the next one comes more than interval ms later. */
    public List<List<SensorsDataRecord>> splitByInterval(List<SensorsDataRecord> records, long interval) {
        List<SensorsDataRecord> sorted = new ArrayList<>(records);
        Collections.sort(sorted, Comparator.comparingLong(r -> r.timeStamp));
        List<List<SensorsDataRecord>> runs = new ArrayList<>();
        List<SensorsDataRecord> run = null;
        for (SensorsDataRecord record : sorted) {
            if (run == null || record.timeStamp - run.get(run.size() - 1).timeStamp > interval) {
                run = new ArrayList<>();
                runs.add(run);
            }
            run.add(record);
        }
        return runs;
    }

    public List<List<SensorsDataRecord>> sample(List<List<SensorsDataRecord>> runs) {
        List<List<SensorsDataRecord>> sampled = new ArrayList<>(runs.size());
        for (List<SensorsDataRecord> run : runs) {
            if (run.size() <= MAX_POINTS) {
                sampled.add(run);
                continue;
            }
            List<SensorsDataRecord> thinned = new ArrayList<>(MAX_POINTS);
            for (int i = 0; i < MAX_POINTS; i++) {
                thinned.add(run.get((int) ((long) i * (run.size() - 1) / (MAX_POINTS - 1))));
            }
            sampled.add(thinned);
        }
        return sampled;
    }
}
