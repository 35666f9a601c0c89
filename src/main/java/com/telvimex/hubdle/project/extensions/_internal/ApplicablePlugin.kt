/*
 * Holds the scope enum for applicablePlugin, whose only value is CurrentProject.
 */
package com.telvimex.hubdle.project.extensions._internal

public class ApplicablePlugin {
    public enum class Scope { CurrentProject }
}
