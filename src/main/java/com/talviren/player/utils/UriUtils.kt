/*
 * Rebuilds a URI's query string so caller-supplied parameters replace or extend the existing ones,
 * for both parsed URIs and raw strings. Source parameters keep their order and come first, then
 * the additional ones, and empty additional values are ignored.
 */
package com.talviren.player.utils

import android.net.Uri

object UriUtils {

    /**
     *  Add or replace query parameters of the URI.
     */
    @JvmStatic
    fun addQueryParamsToUri(
        sourceUri: Uri,
        additionalUrlQueryParams: Map<String, String>?
    ): Uri {
        // A null map returns the source URI untouched, with no rebuilding.
        return additionalUrlQueryParams?.let {
            // The query is cleared first so every parameter is re-added once, in a controlled
            // order; for example, ?a=1&b=2 with {b=3, c=""} becomes ?a=1&b=3.
            val uriBuilder = sourceUri.buildUpon().clearQuery()
            uriBuilder.appendSourceQueryParams(sourceUri, it)
            uriBuilder.appendAdditionalQueryParams(it)
            uriBuilder.build()
        } ?: sourceUri
    }

    /**
     *  Add or replace query parameters of the URI.
     */
    fun addQueryParamsToUri(
        source: String,
        sourceUrlQueryParams: Map<String, String>?
    ): Uri? {
        // An empty string yields null without parsing.
        if (source.isEmpty()) return null

        val uri = Uri.parse(source)
        return addQueryParamsToUri(uri, sourceUrlQueryParams)
    }

    // Keeps the source parameters that are not overridden by a non-empty additional value.
    private fun Uri.Builder.appendSourceQueryParams(
        sourceUri: Uri,
        additionalUrlQueryParams: Map<String, String>?
    ) {
        sourceUri.queryParameterNames.forEach {
            additionalUrlQueryParams?.let { urlQueryParams ->
                if (urlQueryParams.containsKey(it)
                    && !urlQueryParams[it].isNullOrEmpty()
                ) {
                    return@forEach
                }
            }

            // queryParameterNames holds each name once and getQueryParameter returns only the
            // first value, so repeated source keys collapse to one entry.
            appendQueryParameter(it, sourceUri.getQueryParameter(it))
        }
    }

    private fun Uri.Builder.appendAdditionalQueryParams(
        additionalUrlQueryParams: Map<String, String>?
    ) {
        // Empty values are skipped here as well, so an empty additional value leaves the source
        // value in place.
        additionalUrlQueryParams?.filter { it.value.isNotEmpty() }
            ?.forEach { appendQueryParameter(it.key, it.value) }
    }
}
