/*
 * Shrinks the source by scale, then runs a horizontal and then a vertical box-blur pass over its
 * ARGB pixels, so the two passes together give a square box blur. The blurred pixels go into a
 * bitmap taken from Glide's pool. Equality, hash and disk-cache key all come from scale and
 * radius, so transformations with equal settings share cached results.
 */
package com.talviren.android.imageloader.glide.util

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Glide transformation that scales the bitmap down by [scale] and box-blurs it with [radius].
 */
class BlurTransformation(
    private val scale: Float = 0.2f,
    private val radius: Int = 8
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The size depends only on the source and scale, not on outWidth or outHeight: 1000x500 at
        // 0.2 gives 200x100, and a 3-pixel side gives 0.6, which rounds to 1; max keeps 1 as the
        // floor when a side would round to 0.
        val width = max(1, (toTransform.width * scale).roundToInt())
        val height = max(1, (toTransform.height * scale).roundToInt())
        val scaled = Bitmap.createScaledBitmap(toTransform, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        blurPass(pixels, width, height, horizontal = true)
        blurPass(pixels, width, height, horizontal = false)
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        if (scaled !== toTransform) scaled.recycle()
        return result
    }

    /** One box-blur pass (clamped edges) along rows or columns, in place. */
    private fun blurPass(pixels: IntArray, width: Int, height: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            // The line is copied first so each average reads unblurred neighbours rather than
            // values this pass has already written back.
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                for (k in -radius..radius) {
                    // Edges clamp: with radius 8 at i = 0, the eight left samples all read
                    // line[0], so that pixel counts 9 times out of 17.
                    val c = line[(i + k).coerceIn(0, length - 1)]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                }
                val n = 2 * radius + 1
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$scale$radius".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.scale == scale && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() + (scale * 1000).toInt() * 10 + radius

    private companion object {
        const val ID = "com.talviren.android.imageloader.glide.util.BlurTransformation"
    }
}
