/*
 * Binds PurposeExternal items into vendor-detail rows with their name and description, without
 * consulting any allowed-purpose set. A null input becomes an empty list. An empty list shows one
 * placeholder row with the empty-fields text, a hidden status and no click listener. Tapping a
 * data row hands the PurposeExternal kept in the view tag to the given AdapterClickListener.
 */
package com.lanrovo.cmp.adapters

import android.view.View

import com.lanrovo.cmp.adapters.holder.VendorDetailViewHolder
import com.lanrovo.cmp.listener.AdapterClickListener
import com.lanrovo.cmp.models.PurposeExternal

class DetailPurposeFakeAdapter(enabledText: String, disabledText: String, emptyFieldsText: String, purposes: List<PurposeExternal>?, clickListener: AdapterClickListener<PurposeExternal>) : DetailAdapter() {
    private var mPurposes: List<PurposeExternal>?
    private val mClickListener: AdapterClickListener<PurposeExternal>
    private val mEnabledText: String
    private val mDisabledText: String
    private val mEmptyFieldsText: String
    private var mOnClick: View.OnClickListener? = null
    override fun onBindViewHolder(holder: VendorDetailViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This mirrors getItemCount, so position 0 of an empty list reaches the placeholder path
        // instead of indexing.
        if (mPurposes!!.size != 0) bindDataHolder(holder, position) else bindEmptyHolder(holder, position)
    }

    private fun bindEmptyHolder(holder: VendorDetailViewHolder, position: Int) {
        holder.mTitle.setText(mEmptyFieldsText)
        holder.mDetails.text = ""
        holder.mStatus.visibility = View.GONE
        // Removing the listener keeps a recycled placeholder from reporting a stale
        // PurposeExternal.
        holder.itemView.setOnClickListener(null)
    }

    private fun bindDataHolder(holder: VendorDetailViewHolder, position: Int) {
        holder.mTitle.setText(mPurposes!![position].name)
        holder.mDetails.text = mPurposes!![position].description
        // The status view is shown, but its text and color are not updated here
        holder.mStatus.visibility = View.VISIBLE
        // The tag is reset on each bind because the shared listener casts it back to
        // PurposeExternal.
        holder.itemView.tag = mPurposes!![position]
        holder.itemView.setOnClickListener(clickListener)
    }

    // Lazily created listener shared by all rows; the clicked purpose is read from the view tag
    private val clickListener: View.OnClickListener
        private get() {
            if (mOnClick == null) {
                mOnClick = View.OnClickListener { v -> mClickListener.onClick(v.tag as PurposeExternal) }
            }
            return mOnClick!!
        }

    init {
        // Storing an empty list instead of null lets the size checks and !! succeed.
        mPurposes = purposes ?: ArrayList()
        mClickListener = clickListener
        mEnabledText = enabledText
        mDisabledText = disabledText
        mEmptyFieldsText = emptyFieldsText
    }

    // number of elements
    override fun getItemCount(): Int {
        // For example, an empty list gives 1 row, and 4 items give 4 rows.
        return if (mPurposes!!.size == 0) 1 else mPurposes!!.size
    }
}
