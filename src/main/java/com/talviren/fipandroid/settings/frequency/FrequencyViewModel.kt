/*
 * Adds nothing to BaseViewModel and only gives FrequencyFragment and its adapter a typed view
 * model.
 */
package com.talviren.fipandroid.settings.frequency

import com.talviren.fipandroid.common.ui.BaseViewModel

class FrequencyViewModel : BaseViewModel()
