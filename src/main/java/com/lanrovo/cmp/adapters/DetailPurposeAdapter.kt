/*
 * Binds a list of purposes into vendor-detail rows, showing each purpose's name, its description
 * and an enabled or disabled status. The status is blue when the purpose is found in
 * CMPActivity.allowedPurposesIAB and red otherwise. A null list is turned into an empty one at
 * construction. An empty list still yields one placeholder row showing the empty-fields text with
 * no click handling. Clicks on data rows pass that row's Purpose, stored as the view tag, to the
 * supplied AdapterClickListener.
 */
package com.lanrovo.cmp.adapters

import android.view.View

import androidx.core.content.ContextCompat

import com.lanrovo.cmp.R
import com.lanrovo.cmp.adapters.holder.VendorDetailViewHolder
import com.lanrovo.cmp.listener.AdapterClickListener
import com.lanrovo.cmp.models.Purpose
import com.lanrovo.cmp.ui.activities.CMPActivity
import com.lanrovo.cmp.utils.tools.SimpleUtils

class DetailPurposeAdapter(enabledText: String, disabledText: String, emptyFieldsText: String, purposes: List<Purpose>?, clickListener: AdapterClickListener<Purpose>) : DetailAdapter() {
    private var mPurposes: List<Purpose>?
    private val mClickListener: AdapterClickListener<Purpose>
    private val mEnabledText: String
    private val mDisabledText: String
    private val mEmptyFieldsText: String
    private var mOnClick: View.OnClickListener? = null
    override fun onBindViewHolder(holder: VendorDetailViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This matches getItemCount: with no purposes the only row is the placeholder at position
        // 0, so the list is never indexed out of range.
        if (mPurposes!!.size != 0) bindDataHolder(holder, position) else bindEmptyHolder(holder, position)
    }

    private fun bindEmptyHolder(holder: VendorDetailViewHolder, position: Int) {
        holder.mTitle.setText(mEmptyFieldsText)
        // Recycled holders may still show a previous purpose's description, so it is blanked here.
        holder.mDetails.text = ""
        holder.mStatus.visibility = View.GONE
        // A reused holder may still carry a data row's listener, which would fire with a stale
        // tag.
        holder.itemView.setOnClickListener(null)
    }

    private fun bindDataHolder(holder: VendorDetailViewHolder, position: Int) {
        holder.mTitle.setText(mPurposes!![position].name)
        holder.mDetails.text = mPurposes!![position].description
        // allowedPurposesIAB must already be set when rows bind, or the !! throws.
        val hasPurpose = SimpleUtils.containsPurpose(CMPActivity.allowedPurposesIAB!!, mPurposes!![position])
        holder.mStatus.visibility = View.VISIBLE
        holder.mStatus.text = if (hasPurpose) mEnabledText else mDisabledText
        holder.mStatus.setTextColor(ContextCompat.getColor(holder.itemView.context, if (hasPurpose) R.color.colorCmpBlue else R.color.colorCmpRed))
        // The shared click listener reads this tag back, so it is reset on every bind to follow
        // the recycled view.
        holder.itemView.tag = mPurposes!![position]
        holder.itemView.setOnClickListener(clickListener)
    }

    // Lazily created listener shared by all rows; the clicked purpose is read from the view tag
    private val clickListener: View.OnClickListener
        private get() {
            if (mOnClick == null) {
                mOnClick = View.OnClickListener { v -> mClickListener.onClick(v.tag as Purpose) }
            }
            return mOnClick!!
        }

    init {
        // Storing an empty list instead of null keeps the size checks and !! in the other methods
        // from failing.
        mPurposes = purposes ?: ArrayList()
        mClickListener = clickListener
        mEnabledText = enabledText
        mDisabledText = disabledText
        mEmptyFieldsText = emptyFieldsText
    }

    // number of elements
    override fun getItemCount(): Int {
        // For example, 0 purposes give 1 placeholder row, and 3 purposes give 3 rows.
        return if (mPurposes!!.size == 0) 1 else mPurposes!!.size
    }
}
