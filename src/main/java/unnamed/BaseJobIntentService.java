package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/** The job services' base: each queued intent is handled by the subclass off the main thread. */
public abstract class BaseJobIntentService extends JobIntentService {

    @Override
    public abstract void onHandleWork(@NonNull Intent intent);
}
