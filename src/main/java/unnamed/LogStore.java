package unnamed;

import com.tuya.smart.stat.db.LBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics store that the log plugin's debug-tool events are saved to. Records stay in
 * memory for this process, in the order they were saved.
 */
public final class LogStore {
    private static final List<LBean> records = new ArrayList<>();

    private LogStore() {
    }

    public static synchronized void save(LBean bean) {
        if (bean != null) {
            records.add(bean);
        }
    }
}
