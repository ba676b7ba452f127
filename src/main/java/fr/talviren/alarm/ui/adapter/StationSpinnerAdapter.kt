package fr.talviren.alarm.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import fr.talviren.alarm.ui.R
import fr.talviren.alarm.ui.model.StationItemDto

/**
 * Spinner (and dropdown) selector of the different radio stations
 * you can choose as a wake-up alarm.
 *
 * @constructor
 * @param fontFamily will be used for the label `TextView` text.
 */
internal class StationSpinnerAdapter(
    context: Context,
    stations: List<StationItemDto>,
    private val fontFamily: Typeface?
) : ArrayAdapter<StationItemDto>(context, R.layout.item_view_alarm_station, R.id.alarm_station_item_label_textview, stations) {

    // region Adapter
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        getItemView(position, convertView, parent)

    /**
     * The dropdown rows share the closed spinner's layout, so either can reuse the other's
     * convertView.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        getItemView(position, convertView, parent)

    private fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {

        // (Re-)Use, and configure (if needed) the View(s) holder
        val itemView: View = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_view_alarm_station, parent, false).also {
                // The holder is kept in the tag so a recycled convertView skips the findViewById
                // lookups. The cast below relies on every item view having been inflated here.
                it.tag = ViewHolder(it, fontFamily)
            }

        // Bind data & update the views accordingly
        getItem(position)?.let {
            (itemView.tag as ViewHolder).bind(it)
        }

        // Done
        return itemView
    }
    // endregion

    // region Inner class
    private class ViewHolder(view: View, fontFamily: Typeface?) {

        private val iconImageView: ImageView = view.findViewById(R.id.alarm_station_item_icon_imageview)
        private val labelTextView: TextView = view.findViewById(R.id.alarm_station_item_label_textview)

        init {
            // The typeface is set once here because recycled views keep it.
            labelTextView.typeface = fontFamily
        }

        /**
         * Every field is overwritten because a recycled view still shows the previous station's
         * icon, colour and label.
         */
        fun bind(dto: StationItemDto) {
            iconImageView.setImageResource(dto.iconResId)
            iconImageView.contentDescription = dto.description
            // Tinting the existing background keeps its drawable shape. ViewCompat covers API
            // levels without View.setBackgroundTintList.
            ViewCompat.setBackgroundTintList(iconImageView, ColorStateList.valueOf(dto.iconBackgroundColor))
            labelTextView.text = dto.description
        }
    }
    // endregion
}
