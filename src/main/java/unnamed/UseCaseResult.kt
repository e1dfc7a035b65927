package unnamed

/**
 * What a use case of the social de-authorise page gives: the value it got ([Success]) or why it
 * got none ([Error]).
 */
sealed class UseCaseResult<out F : UseCaseFailure, out T> {
    class Success<out T>(val value: T) : UseCaseResult<Nothing, T>()

    class Error<out F : UseCaseFailure>(val failure: F) : UseCaseResult<F, Nothing>()
}
