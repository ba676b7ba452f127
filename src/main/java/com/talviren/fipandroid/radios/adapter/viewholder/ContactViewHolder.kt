/*
 * Binds the contact row so that a click opens a contact web page with Intent.ACTION_VIEW, choosing
 * the French or English address from the default locale.
 */
package com.talviren.fipandroid.radios.adapter.viewholder

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.recyclerview.widget.RecyclerView

import com.talviren.fipandroid.databinding.ContactItemBinding

import java.util.Locale

import org.koin.core.component.KoinComponent

class ContactViewHolder(
    private val binding: ContactItemBinding
): RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * The row's context starts the activity; it is taken once when the holder is built.
     */
    private val context: Context = itemView.context

    companion object {
        private const val URL_EN = "https://feedback.example/to/contact-en"
        private const val URL_FR = "https://feedback.example/to/contact-fr"
    }

    fun bind() {
        binding.container.setOnClickListener {
            // French-speaking users get the French contact form
            val locale = Locale.getDefault()
            // The locale is read at click time, so a language change after binding still picks the
            // matching page.
            val urlPath = if (locale.language == "fr") {
                URL_FR
            } else {
                URL_EN
            }
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlPath)))
        }
        binding.executePendingBindings()
    }
}
