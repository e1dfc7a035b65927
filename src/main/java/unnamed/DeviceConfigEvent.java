package unnamed;

import java.util.List;

/**
 * Posted on the event bus to close pairing pages: each page closes when its tag is in the list, or
 * when the action is "close_all".
 */
public class DeviceConfigEvent {

    private final List<String> pages;
    private final String action;

    public DeviceConfigEvent(List<String> pages, String action) {
        this.pages = pages;
        this.action = action;
    }

    public List<String> getPages() {
        return pages;
    }

    public List<String> getPageList() {
        return pages;
    }

    public List<String> getActivityTags() {
        return pages;
    }

    public List<String> getTags() {
        return pages;
    }

    public String getAction() {
        return action;
    }
}
