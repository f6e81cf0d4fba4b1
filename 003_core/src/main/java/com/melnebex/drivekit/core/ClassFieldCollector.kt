/*
 * Collects the names of the class's own non-static fields (inherited fields are not read, since
 * only declaredFields is used), removes any listed in excludedFields, and wraps the result with
 * includeAll in a ServiceRegistration.
 */
package com.melnebex.drivekit.core

import java.lang.reflect.Modifier

class ClassFieldCollector (private val clazz: Class<*>){
    var excludedFields: List<String>? = null
    var includeAll: Boolean = false
    fun buildFieldSet(): ServiceRegistration {
        var fieldSet = clazz.declaredFields
            .mapNotNull {
                when {
                    Modifier.isStatic(it.modifiers) -> null
                    else -> it.name
                }
            }.toSet()
        excludedFields?.let{fieldSet =  (fieldSet - it.toSet())}

        return ServiceRegistration(clazz, fieldSet, includeAll)
    }
}
