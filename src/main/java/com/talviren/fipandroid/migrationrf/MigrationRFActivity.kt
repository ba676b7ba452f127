/*
 * Shows a screen that can send the user to a web page or let them carry on later, filled entirely
 * from MigrationRFViewModel. onCreate inflates the layout, subscribes to the view model's state
 * and action streams, and wires both buttons to view-model calls. The view model decides what each
 * click leads to. This activity only draws the state it receives and turns each action into an
 * intent.
 */
package com.talviren.fipandroid.migrationrf

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.talviren.fipandroid.R
import com.talviren.fipandroid.home.HomeActivity
import com.talviren.fipandroid.utils.observeData
import com.talviren.fipandroid.utils.observeEvent
import org.koin.android.viewmodel.ext.android.viewModel

class MigrationRFActivity : AppCompatActivity() {

    private val viewModel: MigrationRFViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_migration_rf)
        // setContentView must run before these observers are attached, because both handlers look
        // up views by id in the inflated layout.
        viewModel.apply {
            observeData(viewState, ::handleViewStates)
            observeEvent(viewActionEvent, ::viewAction)
        }

        findViewById<AppCompatButton>(R.id.migrationRFRedirect).setOnClickListener {
            viewModel.onRedirectClicked()
        }
        findViewById<AppCompatButton>(R.id.migrationRFLater).setOnClickListener {
            viewModel.onRedirectLaterClicked()
        }
    }

    /**
     * Draws the single MigrationViewState. The content is built once in the view model, so a
     * recreated activity draws the same texts again.
     */
    private fun handleViewStates(
        viewState: MigrationRFViewModel.ViewState,
    ) {
        when (viewState) {
            is MigrationRFViewModel.ViewState.MigrationViewState -> {
                val requestOptions = RequestOptions().centerCrop()
                // An empty URL skips the Glide load, so the image view keeps whatever the layout
                // gives it. Non-empty URLs are center-cropped and cross-faded in.
                if (!TextUtils.isEmpty(viewState.imageUrl)) {
                    Glide.with(this)
                        .load(viewState.imageUrl)
                        .apply(requestOptions)
                        .transition(withCrossFade())
                        .into(findViewById<AppCompatImageView>(R.id.migrationRFImage))
                }
                findViewById<AppCompatTextView>(R.id.migrationRFTitle).apply { text = viewState.screenTitle }
                findViewById<AppCompatTextView>(R.id.migrationRFSubtitle).apply { text = viewState.screenSubtitle }
                findViewById<AppCompatButton>(R.id.migrationRFRedirect).apply { text = viewState.rfRedirectionText }
                findViewById<AppCompatButton>(R.id.migrationRFLater).apply { text = viewState.laterButtonTitle }
                // GONE rather than INVISIBLE, so a hidden later button also takes no space in the
                // layout.
                findViewById<AppCompatButton>(R.id.migrationRFLater).apply {
                    visibility = if (viewState.screenLaterButtonAvailable) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun viewAction(viewAction: MigrationRFViewModel.ViewAction) {
        when (viewAction) {
            is MigrationRFViewModel.ViewAction.OpenWebBrowser -> {
                // ACTION_VIEW with the posted URL leaves the choice of app to the system. The view
                // model only posts this action for a non-null, non-empty URL.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewAction.url)))
            }
            MigrationRFViewModel.ViewAction.GoToHome -> {
                startActivity(Intent(this, HomeActivity::class.java))
                // finish() takes this screen off the back stack, so pressing Back from home does
                // not return here.
                finish()
            }
        }
    }
}
