package unnamed

/** Why a use case of the social de-authorise page gave no value; the throwable tells what went wrong. */
interface UseCaseFailure {
    val throwable: Throwable
}

/** No service in the app does this work. */
class NotImplFailure(override val throwable: Throwable) : UseCaseFailure

/** The work was cancelled before it ended (its page went away). */
class UseCaseCancelledFailure(override val throwable: Throwable) : UseCaseFailure
