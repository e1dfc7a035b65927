package unnamed

/** A screen's hold on a micro service by its name (the security page's more tab's name for [ServiceProvider]). */
typealias ServiceRef<T> = ServiceProvider<T>
