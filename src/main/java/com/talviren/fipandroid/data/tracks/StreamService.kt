/*
 * Holds an optional id, image and link for one streaming service.
 */
package com.talviren.fipandroid.data.tracks

data class StreamService(
        var id: String? = null,
        var image: String? = null,
        var link: String? = null
)
