package unnamed

/**
 * One piece of work of a screen: it turns its parameters into a value or a failure.
 * Use cases that take no parameters take [None].
 */
abstract class UseCase<in Params, out Type> {
    abstract suspend fun obtainResource(params: Params): Either<Failure, Type>

    object None
}
