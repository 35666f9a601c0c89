/*
 * Gives an extension an on/off switch. A hook registered at construction runs after project
 * evaluation and, if isEnabled is true, enables each required extension and then runs
 * defaultConfiguration. afterConfigurable defers its block the same way, while applicablePlugin
 * and lazyConfigurable act at once.
 */
package com.telvimex.hubdle.project.extensions.apis

import com.telvimex.hubdle.project.extensions._internal.ApplicablePlugin
import com.telvimex.hubdle.project.extensions.shared.PluginId
import org.gradle.api.Project
import org.gradle.api.provider.Property

public abstract class HubdleEnableableExtension(public open val project: Project) {

    public abstract val isEnabled: Property<Boolean>

    public open val requiredExtensions: Set<HubdleEnableableExtension> = emptySet()

    init {
        // isEnabled is read inside the hook, not in init, so the subclass has initialised its
        // override by then; get() throws if the property has no value.
        project.afterEvaluate {
            if (isEnabled.get()) {
                requiredExtensions.forEach { it.isEnabled.set(true) }
                project.defaultConfiguration()
            }
        }
    }

    public open fun Project.defaultConfiguration() {}

    public fun applicablePlugin(scope: ApplicablePlugin.Scope, id: PluginId) {
        project.pluginManager.apply(id.id)
    }

    public fun lazyConfigurable(block: Project.() -> Unit): Unit = project.block()

    public fun afterConfigurable(block: Project.() -> Unit) {
        project.afterEvaluate { if (isEnabled.get()) it.block() }
    }
}
