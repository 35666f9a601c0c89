/*
 * Sets up a Kotlin Multiplatform Android library target for a Gradle project. Its SDK and
 * namespace properties default to the values of the project's Hubdle Android extension, so they
 * follow that extension unless set here. The extension is off by default and needs the
 * multiplatform extension. Its default configuration applies the Android KMP library plugin, then
 * in a deferred block copies compileSdk, minSdk and namespace onto the target, while android()
 * passes that same target to a caller's action in another deferred block.
 */
package com.telvimex.hubdle.project.extensions.kotlin.multiplatform.targets

import com.android.build.api.dsl.KotlinMultiplatformAndroidLibraryTarget
import com.telvimex.hubdle.project.extensions.HubdleDslMarker
import com.telvimex.hubdle.project.extensions._internal.ApplicablePlugin
import com.telvimex.hubdle.project.extensions.apis.HubdleEnableableExtension
import com.telvimex.hubdle.project.extensions.kotlin.android.getHubdleAndroid
import com.telvimex.hubdle.project.extensions.kotlin.multiplatform.getHubdleKotlinMultiplatform
import com.telvimex.hubdle.project.extensions.kotlin.shared.HubdleKotlinMinimalSourceSetConfigurableExtension
import com.telvimex.hubdle.project.extensions.shared.PluginId
import javax.inject.Inject
import org.gradle.api.Action
import org.gradle.api.Project
import org.gradle.api.provider.Property
import org.gradle.kotlin.dsl.configure
import org.gradle.kotlin.dsl.getByType
import org.gradle.kotlin.dsl.property
import org.jetbrains.kotlin.gradle.dsl.KotlinMultiplatformExtension

@HubdleDslMarker
public open class HubdleKotlinMultiplatformAndroidExtension
@Inject
constructor(
    project: Project,
) : HubdleKotlinMinimalSourceSetConfigurableExtension(project) {

    override val project: Project
        get() = super.project

    // Starts disabled, so nothing is applied until a build turns it on.
    override val isEnabled: Property<Boolean> =
        project.objects.property<Boolean>().convention(project.provider { false })

    public override val targetName: String = "android"

    override val requiredExtensions: Set<HubdleEnableableExtension>
        get() = setOf(getHubdleKotlinMultiplatform())

    val namespace: Property<String> =
        project.objects.property<String>().convention(project.getHubdleAndroid().namespace)

    // The provider delays reading the Android extension's minSdk until this property is resolved,
    // and its get() fails there if that value has no value.
    val minSdk: Property<Int> =
        project.objects
            .property<Int>()
            .convention(project.provider { project.getHubdleAndroid().minSdk.get() })

    val compileSdk: Property<Int> =
        project.objects
            .property<Int>()
            .convention(project.provider { project.getHubdleAndroid().compileSdk.get() })

    val targetSdk: Property<Int> =
        project.objects
            .property<Int>()
            .convention(project.provider { project.getHubdleAndroid().targetSdk.get() })

    @HubdleDslMarker
    public fun android(action: Action<KotlinMultiplatformAndroidLibraryTarget>) {
        afterConfigurable {
            project.extensions.configure<KotlinMultiplatformExtension> {
                // getByType throws if no Android library target is registered on the multiplatform
                // extension when this block runs.
                val androidLibrary = extensions.getByType<KotlinMultiplatformAndroidLibraryTarget>()
                action.execute(androidLibrary)
            }
        }
    }

    override fun Project.defaultConfiguration() {
        applicablePlugin(
            scope = ApplicablePlugin.Scope.CurrentProject,
            id = PluginId.AndroidKotlinMultiplatformLibrary,
        )

        lazyConfigurable {
            extensions.configure<KotlinMultiplatformExtension> {
                extensions.configure<KotlinMultiplatformAndroidLibraryTarget> {
                    // The qualified receiver is needed because, inside this lambda, bare
                    // compileSdk or minSdk would resolve to the target's own properties.
                    val hubdleAndroid = this@HubdleKotlinMultiplatformAndroidExtension
                    // get() makes compileSdk and minSdk required here, whereas orNull lets an
                    // unset namespace reach the target as null.
                    compileSdk = hubdleAndroid.compileSdk.get()
                    minSdk = hubdleAndroid.minSdk.get()
                    namespace = hubdleAndroid.namespace.orNull
                }
            }
        }
    }
}
