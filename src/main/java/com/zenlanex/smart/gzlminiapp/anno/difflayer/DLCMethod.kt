package com.zenlanex.smart.gzlminiapp.anno.difflayer

/**
 * Marks a native view module's function that a mini app's invoke of the same api name calls
 * (BaseDiffLayerViewModule looks it up at run time).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DLCMethod
