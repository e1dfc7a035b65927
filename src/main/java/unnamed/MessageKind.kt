package unnamed

/** The look a service message's header takes. */
enum class MessageKind {
    DEFAULT
}

/** A service message's header: the kind's icon, and the message's handling as its title. */
object MessageKindResources {
    @JvmStatic
    fun iconOf(kind: MessageKind, type: String): Int = android.R.drawable.ic_dialog_info

    @JvmStatic
    fun titleOf(kind: MessageKind, type: String): String = type
}
