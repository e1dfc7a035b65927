/*
 * Submits the runnable to the executor that the task executor's c() returns, so when it runs
 * depends on that executor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class TaskExecutorRunner {
   public static void executeRunnable(TaskExecutor taskExect, @NonNull Runnable runnable) {
      taskExect.c().execute(runnable);
   }
}
