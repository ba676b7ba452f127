package fr.talviren.alarm.ui.listener

import android.view.View
import android.widget.AdapterView

import fr.talviren.alarm.ui.adapter.StationSpinnerAdapter

/**
 * This OnItemSelectedListener will trigger the callback for each selected position, except the
 * muted one.
 */
internal class StationSpinnerListener(
    private val callback: (StationSpinnerAdapter, Int) -> Unit
) : AdapterView.OnItemSelectedListener {

    /**
     * Starts at 0, so the first item is ignored until another position is muted. Only one position
     * is muted at a time.
     */
    private var positionToSkip: Int = 0

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent == null) return
        // Out-of-range positions never reach the callback.
        if (position < 0 || position >= parent.count) return
        if (position == positionToSkip) return

        // The parent adapter is expected to be a StationSpinnerAdapter
        callback(parent.adapter as StationSpinnerAdapter, position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // no op
    }

    // Mute this listener on the given position
    fun muteOnPositionSelected(position: Int) {
        positionToSkip = position
    }
}
