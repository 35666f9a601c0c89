/*
 * Declares the Android settings as Gradle properties, and getHubdleAndroid fetches the registered
 * instance by type, which fails if none was created.
 */
package com.telvimex.hubdle.project.extensions.kotlin.android

import org.gradle.api.Project
import org.gradle.api.provider.Property
import org.gradle.kotlin.dsl.getByType

public interface HubdleAndroidExtension {
    public val namespace: Property<String>
    public val minSdk: Property<Int>
    public val compileSdk: Property<Int>
    public val targetSdk: Property<Int>
}

public fun Project.getHubdleAndroid(): HubdleAndroidExtension = extensions.getByType()
