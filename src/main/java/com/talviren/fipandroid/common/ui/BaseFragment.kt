/*
 * A fragment base that inflates its layout through data binding and sets the subclass's view model
 * as the layout's viewModel variable. It also lets subclasses install a toolbar as the host
 * activity's action bar. The binding is kept in a field, so later onCreateView calls return the
 * same root view.
 */
package com.talviren.fipandroid.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.talviren.fipandroid.BR
import com.talviren.fipandroid.R

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding>(
        @LayoutRes private val layoutId: Int
) : LifecycleActivityFragment() {

    private var binding: DB? = null

    protected abstract fun getViewModel(): VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the first call inflates. The cast to DB is unchecked, so DB must be the binding
        // class generated for layoutId.
        if (binding == null) {
            @Suppress("UNCHECKED_CAST")
            binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, container, false) as DB
            binding?.setVariable(BR.viewModel, getViewModel())
        }
        return binding?.root
    }

    fun configureToolbar(toolbar: Toolbar, toolbarConfiguration: ToolbarConfiguration) {
        (getLifecycleActivity() as? AppCompatActivity)?.takeIf {
            // Skips the setup when the fragment is not attached or is detached. The safe cast
            // above also gives null for a host that is not an AppCompatActivity.
            isAdded && isDetached.not()
        }?.let {
            toolbar.setTitleTextColor(ContextCompat.getColor(it, R.color.white))
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(toolbarConfiguration.isBackButtonShown)
                setDisplayShowTitleEnabled(toolbarConfiguration.isTitleShown)
                toolbar.bringToFront()
                if (toolbarConfiguration.isTitleShown) {
                    toolbar.title = toolbarConfiguration.title
                }
            }
        }
    }
}
