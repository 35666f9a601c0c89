// Stand-in for the gradle-kotlin-dsl functions that hubdle calls.
package org.gradle.kotlin.dsl

import org.gradle.api.model.ObjectFactory
import org.gradle.api.plugins.ExtensionContainer

public inline fun <reified T : Any> ExtensionContainer.configure(noinline action: T.() -> Unit): Unit =
    configure(T::class.java, action)

public inline fun <reified T : Any> ExtensionContainer.getByType(): T = getByType(T::class.java)

public inline fun <reified T : Any> ObjectFactory.property() = property(T::class.javaObjectType)
