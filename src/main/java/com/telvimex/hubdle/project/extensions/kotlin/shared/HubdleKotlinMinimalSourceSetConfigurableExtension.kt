/*
 * Base for enableable extensions that also name a Kotlin target through targetName, supplied by
 * each subclass.
 */
package com.telvimex.hubdle.project.extensions.kotlin.shared

import com.telvimex.hubdle.project.extensions.apis.HubdleEnableableExtension
import org.gradle.api.Project

public abstract class HubdleKotlinMinimalSourceSetConfigurableExtension(project: Project) :
    HubdleEnableableExtension(project) {
    public abstract val targetName: String
}
