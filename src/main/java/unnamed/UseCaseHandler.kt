package unnamed

/**
 * The runner of a screen's use cases that the home page hands to its presenters; the energy
 * management presenter takes one and runs none of its work through it.
 */
class UseCaseHandler
