/*
 * Stores the ComponentService from the abstract componentService property in a Class-keyed map,
 * filled in the base constructor and read by exact class through getService.
 */
package com.quataza.protocol.api.component

abstract class ServiceLoader {

    @JvmField
    val services = mutableMapOf<Class<*>, Any>()

    init {
        services[ComponentService::class.java] = componentService
    }

    fun <T> getService(clazz: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return services[clazz] as? T
    }

    abstract val componentService: ComponentService

    abstract fun init()
}
