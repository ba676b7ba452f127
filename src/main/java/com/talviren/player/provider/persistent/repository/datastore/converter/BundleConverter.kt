/*
 * Converts an Android Bundle to a JSON string and back, so its extras can be stored as text.
 * serializeBundle turns each entry into an Entry holding the key, the value's runtime class name
 * and the value, and Gson writes the list. parseBundle reads that list back and uses each stored
 * class name to choose which Bundle put method restores the value. Only the class names matched in
 * parseBundle can be restored.
 */
package com.talviren.player.provider.persistent.repository.datastore.converter

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.talviren.player.provider.persistent.utils.gsonInstance
import java.lang.reflect.Type

object BundleConverter {
    private val LOG_TAG = BundleConverter::class.java.simpleName

    /**
     * One stored Bundle entry. className is kept because the JSON value alone loses its original
     * type, and parseBundle switches on it.
     */
    data class Entry(val key: String, val className: String?, val value: Any?)

    /**
     * The explicit Type is needed because List<Entry> is erased at runtime; without the TypeToken,
     * Gson would not know to build Entry objects.
     */
    private inline fun <T> parseArray(json: String, typeToken: Type): T {
        return gsonInstance.fromJson<T>(json, typeToken)
    }

    @JvmStatic
    fun serializeBundle(bundle: Bundle?): String? {
        return try {
            // A null bundle gives null rather than an empty JSON list.
            bundle?.run {
                val entries = mutableListOf<Entry>()
                // Keys whose value is null are dropped, since no class name can be taken from
                // them, so those keys are absent after parsing.
                keySet().map { key ->
                    if (key != null) {
                        get(key)?.let { entries.add(Entry(key, it.javaClass.name, it)) }
                    }
                }
                gsonInstance.toJson(entries)
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is turned into null; any other exception reaches the
            // caller.
            null
        }
    }

    @JvmStatic
    fun parseBundle(value: String?): Bundle? {
        return try {
            // Null or blank input gives null, not an empty Bundle.
            value?.takeIf { it.isNotBlank() }?.let {
                parseArray<List<Entry>>(it, object : TypeToken<List<Entry>>() {}.type)
                    .fold(Bundle()) { bundle, (key, className, value) ->
                        className?.let {
                            // Any class name not listed throws NotImplementedError. That is an
                            // Error, not an IllegalArgumentException, so the catch below does not
                            // stop it.
                            when (className) {
                                // Each branch casts the untyped JSON value to the form the code
                                // expects from Gson. If the cast fails, return@let skips only this
                                // entry, so one malformed entry does not stop the rest. A Char is
                                // expected as a string, and its first character is used.
                                Char::class.javaObjectType.name -> bundle.putChar(
                                    key,
                                    (value as? String)?.get(0) ?: return@let
                                )
                                String::class.java.name -> bundle.putString(
                                    key,
                                    (value as? String) ?: return@let
                                )
                                Boolean::class.javaObjectType.name -> bundle.putBoolean(
                                    key,
                                    (value as? Boolean) ?: return@let
                                )
                                // Numbers are expected as Double and are narrowed back. For
                                // example, a Byte of -3 is read as -3.0, then becomes the Int -3
                                // and then the Byte -3.
                                Byte::class.javaObjectType.name -> bundle.putByte(
                                    key,
                                    ((value as? Double)
                                        ?: return@let).toInt().toByte()
                                )
                                Int::class.javaObjectType.name -> bundle.putInt(
                                    key,
                                    ((value as? Double) ?: return@let).toInt()
                                )
                                Long::class.javaObjectType.name -> bundle.putLong(
                                    key,
                                    ((value as? Double) ?: return@let).toLong()
                                )
                                Float::class.javaObjectType.name -> bundle.putFloat(
                                    key,
                                    ((value as? Double) ?: return@let).toFloat()
                                )
                                Double::class.javaObjectType.name -> bundle.putDouble(
                                    key,
                                    (value as? Double) ?: return@let
                                )
                                // A String array is expected to come back as a list, and elements
                                // that are not strings are dropped.
                                Array<String>::class.java.name -> bundle.putStringArray(
                                    key, (value as? ArrayList<*>)?.mapNotNull {
                                    it as? String
                                    }?.toTypedArray() ?: return@let)

                                else -> throw NotImplementedError(
                                    "BundleConverter for PlayableItem persitente db is not yet implemented " +
                                        "for extra of this type of class=$className (key=$key)"
                                )
                            }
                        }
                        // The same Bundle is passed on whether or not this entry was added.
                        bundle
                    }
            }
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
