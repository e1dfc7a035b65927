package unnamed;

import org.apache.commons.lang3.function.FailableConsumer;

/**
 * The static block only reads the constant while the class is initialized; the local is never
 * used.
 */
public final class FailableConsumers {

  static {
    // Reads NOP while this class is initialized.
    FailableConsumer nop = FailableConsumer.NOP;
  }

  /**
   * Every call returns the shared NOP instance typed to the caller's parameters; no new consumer
   * is created.
   */
  public static <T, E extends Throwable> FailableConsumer<T, E> nopFailableConsumer() {
    return FailableConsumer.NOP;
  }
}
