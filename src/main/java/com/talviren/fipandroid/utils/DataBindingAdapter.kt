/*
 * Binding adapters that let layout XML load images with Glide, drive a bottom sheet's state and
 * toggle visibility through custom attributes. Each method is static so generated binding code can
 * call it. The two loadUrl adapters share attribute names and are told apart by which attributes a
 * view sets.
 */
package com.talviren.fipandroid.utils

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior

object DataBindingAdapter {
    /**
     * Used only when all four attributes are set. The image is resized to targetWidth by
     * targetHeight, center-cropped and cross-faded in over the placeholder.
     */
    @BindingAdapter(value = ["loadUrl", "placeHolderResId", "targetWidth", "targetHeight"], requireAll = true)
    @JvmStatic
    fun loadUrlIntoImageView(imageView: ImageView, url: String?, placeHolderResId: Int, targetWidth: Int, targetHeight: Int) {
        Glide.with(imageView.context)
            .load(url)
            .apply(
                RequestOptions()
                    .placeholder(placeHolderResId)
                    .override(targetWidth, targetHeight)
                    .centerCrop()
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    @BindingAdapter(value = ["loadRes", "targetWidth", "targetHeight"], requireAll = true)
    @JvmStatic
    fun loadResIntoImageView(imageView: ImageView, res: Int, targetWidth: Int, targetHeight: Int) {
        Glide.with(imageView.context)
            .load(res)
            .apply(
                RequestOptions()
                    .override(targetWidth, targetHeight)
                    .centerCrop()
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    @BindingAdapter(value = ["loadUrl", "placeHolderResId"])
    @JvmStatic
    fun loadUrlIntoImageView(imageView: ImageView, url: String?, placeHolderResId: Int) {
        // A null url skips the load entirely and leaves the view as it was, rather than showing
        // the placeholder.
        url?.let {
            Glide.with(imageView.context)
                .load(it)
                .apply(RequestOptions().placeholder(placeHolderResId))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        }
    }

    @BindingAdapter(value = ["state"])
    @JvmStatic
    fun changeBottomSheetState(view: View, state: Int) {
        // BottomSheetBehavior.from throws if the view's layout params carry no
        // BottomSheetBehavior, so the state attribute belongs only on the sheet view itself.
        val behavior = BottomSheetBehavior.from(view)
        behavior.state = state
    }

    @BindingAdapter("visibleElseGone")
    @JvmStatic
    fun visibleElseGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
