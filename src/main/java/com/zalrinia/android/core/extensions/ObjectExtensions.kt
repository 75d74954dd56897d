/*
 * Returns the receiver's runtime class simple name, read from its Java class.
 */
package com.zalrinia.android.core.extensions

fun Any.getSimpleClassName(): String = javaClass.simpleName
