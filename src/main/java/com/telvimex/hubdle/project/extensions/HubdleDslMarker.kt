/*
 * Marks DSL receiver types so that Kotlin rejects implicit calls to an outer receiver inside
 * nested blocks.
 */
package com.telvimex.hubdle.project.extensions

@DslMarker
public annotation class HubdleDslMarker
