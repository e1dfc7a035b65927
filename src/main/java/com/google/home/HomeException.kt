package com.google.home

/**
 * Exception resulting from an action taken by the client (such as an API request or remote
 * execution) or caused by the process running the [HomeManager].
 */
public class HomeException
/**
 * The exception message is "code: message", so HomeError(5, "x") yields "5: x".
 */
public constructor(
  public val error: HomeError,
  cause: Exception? = null,
  private val subErrors: Map<String, HomeError> = emptyMap(),
) : Exception("${error.code}: ${error.message}", cause) {

  public constructor(
    code: Int,
    message: String,
    cause: Exception? = null,
    subErrors: Map<String, HomeError> = emptyMap(),
  ) : this(HomeError(code, message), cause, subErrors)

  // Values follow the canonical gRPC status codes, for example 5 is NOT_FOUND and 13 is INTERNAL.
  public object Codes {
    /** The requested entity was not found. */
    public const val NOT_FOUND: Int = 5
    public const val PERMISSION_DENIED: Int = 7
    public const val FAILED_PRECONDITION: Int = 9
    public const val INTERNAL: Int = 13
    public const val INVALID_ARGUMENT: Int = 3
    public const val ABORTED = 10
  }

  public companion object {
    public fun notFound(message: String): HomeException =
      HomeException(Codes.NOT_FOUND, message = message)

    public fun permissionDenied(message: String): HomeException =
      HomeException(Codes.PERMISSION_DENIED, message = message)

    public fun failedPrecondition(message: String): HomeException =
      HomeException(Codes.FAILED_PRECONDITION, message = message)

    public fun internal(message: String): HomeException =
      HomeException(Codes.INTERNAL, message = message)

    public fun invalidArgument(message: String): HomeException =
      HomeException(Codes.INVALID_ARGUMENT, message = message)

    public fun aborted(message: String): HomeException =
      HomeException(Codes.ABORTED, message = message)

    /** A write of an attribute that the device doesn't report (strict validation). */
    public fun unsupportedAttribute(attribute: String): HomeException =
      HomeException(Codes.INVALID_ARGUMENT, message = "Unsupported attribute: $attribute")

    /**
     * Collapses per-key errors into one exception. An empty map fails the check with
     * IllegalStateException.
     */
    internal fun bulk(subErrors: Map<String, HomeError>): HomeException {
      check(subErrors.isNotEmpty()) { "Bulk errors must have at least 1 value" }

      // If there is only one error, treat it as that error and omit the bulk error.
      if (subErrors.size == 1) {
        // A single sub error is rethrown as itself, so callers see its own code rather than
        // INTERNAL.
        return HomeException(subErrors.values.first())
      }
      // Two or more errors become one INTERNAL exception that carries every sub error by key.
      return HomeException(
        Codes.INTERNAL,
        "Multiple errors encountered",
        subErrors = subErrors,
        cause = null,
      )
    }
  }
}
