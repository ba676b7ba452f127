package com.talviren.player.view.extension

import android.content.Context

/**
 * Parse associated fully qualified class name of fully qualified or partial ("." prefix format) class name with
 * context package name.
 *
 * Could trigger a [RuntimeException] if class name is null or couldn't be loaded.
 *
 * @return associated [Class] of [String] name.
 */
fun Context.parseClassFromName(className: String?): Class<*> {
    // Null or empty names throw here instead of returning null.
    val classFullName: String = getClassFullName(className)
        ?: throw RuntimeException("Could not parse class with null or empty name: $className")
    return try {
        // Loads through the context's class loader, and a missing class is rethrown as
        // RuntimeException with the cause kept.
        classLoader.loadClass(classFullName)
    } catch (e: ClassNotFoundException) {
        throw RuntimeException("Could not parse class with name: $className", e)
    }
}

/**
 * Parse fully qualified class name of fully qualified or partial ("." prefix format) class name with
 * context package name.
 *
 * @return fully qualified [String] class name.
 */
fun Context.getClassFullName(className: String?): String? {
    if (className.isNullOrEmpty()) {
        return null
    }
    // In package "a.b", ".Foo" becomes "a.b.Foo". Names without a leading dot are returned
    // unchanged, even when unqualified.
    return if (className.startsWith(".")) {
        // Class has been expressed as a relative path so we need to complete it with
        // context package name
        packageName + className
    } else {
        className
    }
}
