/*
 * HubdlePlugin creates the hubdleAndroid and hubdleKotlinMultiplatform extensions on the project,
 * and nests an android target extension inside the second. Gradle gives that one its own extension
 * container because the class is ExtensionAware. getHubdleKotlinMultiplatform lets any enableable
 * extension reach it through its project.
 */
package com.telvimex.hubdle.project.extensions.kotlin.multiplatform

import com.telvimex.hubdle.project.extensions.apis.HubdleEnableableExtension
import com.telvimex.hubdle.project.extensions.kotlin.android.HubdleAndroidExtension
import com.telvimex.hubdle.project.extensions.kotlin.multiplatform.targets.HubdleKotlinMultiplatformAndroidExtension
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.plugins.ExtensionAware
import org.gradle.kotlin.dsl.getByType
import org.gradle.kotlin.dsl.property

public abstract class HubdleKotlinMultiplatformExtension(project: Project) :
    HubdleEnableableExtension(project), ExtensionAware {
    /**
     * The false convention gives the property a value even when nothing sets it, so the base
     * class's isEnabled.get() does not throw.
     */
    override val isEnabled = project.objects.property<Boolean>().convention(false)
}

public fun HubdleEnableableExtension.getHubdleKotlinMultiplatform(): HubdleKotlinMultiplatformExtension =
    project.extensions.getByType()

public class HubdlePlugin : Plugin<Project> {

    override fun apply(target: Project): Unit =
        target.extensions.run {
            create("hubdleAndroid", HubdleAndroidExtension::class.java)
            // target is passed on as the nested extension's project constructor argument.
            create("hubdleKotlinMultiplatform", HubdleKotlinMultiplatformExtension::class.java, target)
                .extensions
                .create("android", HubdleKotlinMultiplatformAndroidExtension::class.java, target)
        }
}
