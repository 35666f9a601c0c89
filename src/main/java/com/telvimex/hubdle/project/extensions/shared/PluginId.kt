/*
 * Pairs each plugin that applicablePlugin can apply with its Gradle id.
 */
package com.telvimex.hubdle.project.extensions.shared

public enum class PluginId(public val id: String) {
    AndroidKotlinMultiplatformLibrary("com.android.kotlin.multiplatform.library"),
}
