package unnamed

/**
 * A result that is either a failure (Left; the use cases name it Error) or a value (Right).
 */
sealed class Either<out L, out R> {
    open class Left<out L>(val a: L) : Either<L, Nothing>()

    class Error<out L>(a: L) : Left<L>(a)

    class Right<out R>(val b: R) : Either<Nothing, R>()

    val isLeft: Boolean get() = this is Left

    val isRight: Boolean get() = this is Right
}
