/*
 * Adds nothing to BaseViewModel and only gives CreditsFragment its typed view model.
 */
package com.talviren.fipandroid.settings.credits

import com.talviren.fipandroid.common.ui.BaseViewModel

class CreditsViewModel : BaseViewModel()
