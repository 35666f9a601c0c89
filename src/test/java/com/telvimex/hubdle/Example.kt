package com.telvimex.hubdle

import com.telvimex.hubdle.project.extensions.kotlin.android.getHubdleAndroid
import com.telvimex.hubdle.project.extensions.kotlin.multiplatform.targets.HubdleKotlinMultiplatformAndroidExtension as Target
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.api.plugins.ExtensionAware
import org.gradle.testfixtures.ProjectBuilder

// What android { } saw, then whether Kotlin Multiplatform and the Android plugin are on.
public fun evaluate(vararg args: String?, script: Target.() -> Unit): List<Any?> {
    val project = ProjectBuilder.builder().build() as ProjectInternal
    project.pluginManager.apply("com.telvimex.hubdle")
    project.pluginManager.apply("org.jetbrains.kotlin.multiplatform")
    with(project.getHubdleAndroid()) {
        namespace.set(args.getOrNull(0))
        compileSdk.set(args.getOrNull(1)?.toInt())
        minSdk.set(args.getOrNull(2)?.toInt())
    }
    val kotlin = project.extensions.getByName("hubdleKotlinMultiplatform") as ExtensionAware
    val target = kotlin.extensions.getByName("android") as Target
    var seen = listOf<Any?>()
    target.script()
    target.android { seen = listOf(it.namespace, it.compileSdk, it.minSdk) }
    project.projectEvaluationBroadcaster.afterEvaluate(project, project.state)
    return seen +
        target.requiredExtensions.single().isEnabled.get() +
        project.pluginManager.hasPlugin("com.android.kotlin.multiplatform.library")
}

public fun main(args: Array<String>) {
    val seen = runCatching { evaluate(*args) { isEnabled.set(true) } }
    println(seen.getOrElse { it.cause ?: it })
    System.exit(if (seen.isSuccess) 0 else 1)
}
