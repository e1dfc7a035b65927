package com.calverex.group_usecase_api.core.result;

/** Progress of a device-by-device save: getCurrent() devices done of getTotal(). */
public class ProcessGroupResult implements IGroupResult {
    private final int total;
    private int current;

    public ProcessGroupResult(int total) {
        this.total = total;
    }

    public void updateProgress(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }
}
