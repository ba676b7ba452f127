package com.talviren.fipandroid.settings

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.talviren.fipandroid.R
import com.talviren.fipandroid.common.ui.BaseActivity
import com.talviren.fipandroid.databinding.ActivitySettingsBinding
import com.talviren.fipandroid.utils.DeeplinkFip

/**
 * Hosts the settings graph under the settings toolbar. A deeplink passed by Home under the
 * R.string.deeplink extra becomes the start destination's "deeplink" argument.
 */
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivitySettingsBinding>(this, R.layout.activity_settings)
        setSupportActionBar(binding.settingsToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.settingsToolbar.title = getString(R.string.settings)
        val deeplink = intent.getParcelableExtra<DeeplinkFip>(getString(R.string.deeplink))
        if (savedInstanceState == null && deeplink != null) {
            (supportFragmentManager.findFragmentById(R.id.settings_nav_host) as NavHostFragment).navController.run {
                setGraph(graph, SettingsPreferencesFragmentArgs(deeplink).toBundle())
            }
        }
    }
}
