package unnamed;

import androidx.core.app.JobIntentService;

/** Base of the app's background jobs run by the job scheduler (the widgets' update job). */
public abstract class BaseJobService extends JobIntentService {
}
