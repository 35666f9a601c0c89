/*
 * Builds a project with ProjectBuilder and applies the hubdle and Kotlin Multiplatform plugins. It
 * fills hubdleAndroid from string arguments and runs a script on the nested android target. It
 * then fires afterEvaluate by hand and returns what was seen. main follows the same path from the
 * command line, and the tests check the enabled, disabled and unset-value outcomes.
 */
package com.telvimex.hubdle

import com.telvimex.hubdle.project.extensions.kotlin.android.getHubdleAndroid
import com.telvimex.hubdle.project.extensions.kotlin.multiplatform.targets.HubdleKotlinMultiplatformAndroidExtension as Target
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.api.plugins.ExtensionAware
import org.gradle.testfixtures.ProjectBuilder
import org.junit.jupiter.api.Test

// What android { } saw, then whether Kotlin Multiplatform and the Android plugin are on.
public fun evaluate(vararg args: String?, script: Target.() -> Unit): List<Any?> {
    val project = ProjectBuilder.builder().build() as ProjectInternal
    project.pluginManager.apply("com.telvimex.hubdle")
    project.pluginManager.apply("org.jetbrains.kotlin.multiplatform")
    with(project.getHubdleAndroid()) {
        namespace.set(args.getOrNull(0))
        // A missing argument sets the property to null, leaving it without a value, and a
        // non-numeric one throws NumberFormatException.
        compileSdk.set(args.getOrNull(1)?.toInt())
        minSdk.set(args.getOrNull(2)?.toInt())
    }
    val kotlin = project.extensions.getByName("hubdleKotlinMultiplatform") as ExtensionAware
    val target = kotlin.extensions.getByName("android") as Target
    var seen = listOf<Any?>()
    target.script()
    target.android { seen = listOf(it.namespace, it.compileSdk, it.minSdk) }
    // Nothing here evaluates the project, so the afterEvaluate hooks are fired directly. With the
    // target disabled, the android block records nothing and seen stays empty.
    project.projectEvaluationBroadcaster.afterEvaluate(project, project.state)
    // single() throws unless the target has exactly one required extension.
    return seen +
        target.requiredExtensions.single().isEnabled.get() +
        project.pluginManager.hasPlugin("com.android.kotlin.multiplatform.library")
}

public fun main(args: Array<String>) {
    val seen = runCatching { evaluate(*args) { isEnabled.set(true) } }
    // The failure prints as its cause when it has one, which is where errorPaths finds the
    // message.
    println(seen.getOrElse { it.cause ?: it })
    System.exit(if (seen.isSuccess) 0 else 1)
}

public class ExampleTest {

    @Test
    public fun enabledTarget() {
        val seen =
            evaluate("com.example", "35", "24") {
                minSdk.set(26)
                isEnabled.set(true)
                android { it.compileSdk = 34 }
            }
        // compileSdk 35 from the arguments becomes 34 inside android, and minSdk 24 becomes the
        // script's 26. The two trues are the required extension's switch and the Android plugin.
        check(seen == listOf("com.example", 34, 26, true, true))
    }

    @Test
    public fun disabledTarget() {
        check(evaluate {} == listOf(false, false))
    }

    @Test
    public fun errorPaths() {
        val error = runCatching { evaluate { isEnabled.set(true) } }.exceptionOrNull()
        check("has no value" in error?.cause?.message.orEmpty())
        // This succeeds with a null namespace, so the failure above comes from the unset SDK
        // numbers.
        check(evaluate(null, "35", "24") { isEnabled.set(true) } == listOf(null, 35, 24, true, true))
    }
}
