package unnamed

/** Why a use case or a data source gave no value; the message says what went wrong. */
abstract class Failure(val message: String?) {
    /** A failure carried by an exception. */
    class ExceptionFailure(val exception: Exception) : Failure(exception.message)
}

/** An exception ended the work; its message (also a use case failure of the de-authorise page). */
class ExceptionFailure(override val throwable: Throwable) : Failure(throwable.message), UseCaseFailure {
    constructor(message: String) : this(Exception(message))
}

/** The work's coroutine was cancelled. */
class CancellationFailure(message: String) : Failure(message)

/** No source answers this request. */
class NotImplementedFailure(message: String) : Failure(message)

/** The phone offers no setting to let the app start by itself. */
class SelfStartingNotSupportedFailure(message: String) : Failure(message)

/** The phone offers no way to exempt the app from battery optimisation. */
class BatteryOptimizeNotSupportedFailure(message: String) : Failure(message)
