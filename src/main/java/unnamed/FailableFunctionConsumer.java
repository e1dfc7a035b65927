/*
 * Stores the given Function in a public final field. accept has an empty body, so it never applies
 * the function and never throws, despite declaring Throwable.
 */
package unnamed;

import java.util.function.Function;

import org.apache.commons.lang3.function.FailableConsumer;

/**
 * Holds a {@link java.util.function.Function} and implements {@link FailableConsumer}.
 */
public final class FailableFunctionConsumer implements FailableConsumer {
  public final Function function;

  public FailableFunctionConsumer(Function function) {
    this.function = function;
  }

  @Override
  public void accept(Object argument) throws Throwable {

  }
}
