package unnamed;

/** Posted on the event bus when the dashboard is to update. */
public class DashboardUpdateModel {
}
