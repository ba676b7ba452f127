package fr.talviren.alarm.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import fr.talviren.alarm.ui.R
import fr.talviren.alarm.ui.dialog.data.AlarmDialogDatastore
import fr.talviren.alarm.ui.dialog.utils.BatteryOptimizationDetector
import fr.talviren.alarm.ui.dialog.utils.RecoveryDetector

class AlarmDialog {

    /**
     *  Create Dialog Recovery Warning
     *
     *  This dialog will warn user if there is at least one set alarm
     *  from previous lib version.
     *
     *  Automatically check for set alarm,
     *  is able to be shown only once,
     *  is always shown if [onlyIfNeeded] is set to false
     */
    class Recovery {

        class Builder(private val context: Context, @StyleRes private val themeResId: Int = 0) {

            private val dialogBuilder by lazy { AlertDialog.Builder(context, themeResId) }
            private val datastore by lazy { AlarmDialogDatastore(context.applicationContext) }
            private val recoveryDetector by lazy { RecoveryDetector(context.applicationContext) }

            private var onGoToAlarmScreenClickListener: DialogInterface.OnClickListener? = null

            /**
             * Append a click handler to the dialog that will be shown
             * when the positive button is clicked
             */
            fun setOnGoToAlarmScreenClickListener(listener: DialogInterface.OnClickListener): Builder {
                onGoToAlarmScreenClickListener = listener
                return this
            }

            /**
             * Creates and shows the dialog
             *
             * @param onlyIfNeeded [Boolean] default true,
             * @param onlyOnce [Boolean] default true,
             * @see Recovery
             */
            fun show(onlyIfNeeded: Boolean = true, onlyOnce: Boolean = true) {
                // The shown flag is checked before the detector, so once shown the detector is no
                // longer queried.
                if (onlyOnce && datastore.getDialogRecoveryHasBeenShown()) return
                if (onlyIfNeeded && !isNeeded()) return

                // With no listener set, the positive button only dismisses the dialog.
                dialogBuilder
                    .setView(R.layout.dialog_recovery_warning)
                    .setPositiveButton(
                        R.string.alarm_dialog_recovery_positive_button,
                        onGoToAlarmScreenClickListener
                    )
                    .setNegativeButton(R.string.alarm_dialog_recovery_negative_button, null)
                    .show()

                // Recorded right after showing, whatever the user then picks, and even when
                // onlyOnce is false.
                datastore.storeDialogRecoveryHasBeenShown()
            }

            private fun isNeeded() = recoveryDetector.hasAlarmFromPreviousVersion()
        }
    }

    /**
     * Create Dialog Battery Optimization Warning
     *
     * This dialog is never shown again once the user has checked
     * the "no more" checkbox.
     *
     * You can disable the "only if needed" argument to
     * display it without asking the battery optimization detector
     */
    class BatteryOptimizationWarning {

        class Builder(private val context: Context, @StyleRes private val themeResId: Int = 0) {

            private val dialogBuilder by lazy { AlertDialog.Builder(context, themeResId) }
            private val datastore by lazy { AlarmDialogDatastore(context.applicationContext) }
            private val batteryOptimizationDetector by lazy { BatteryOptimizationDetector(context.applicationContext) }

            /**
             * By default the positive button opens the system battery optimization settings. A
             * listener passed to the setter replaces this.
             */
            private var onGoToSettingsScreenClickListener: DialogInterface.OnClickListener? =
                DialogInterface.OnClickListener { dialog, id ->
                    context.startActivity(Intent().setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }

            fun setOnGoToSettingsScreenClickListener(listener: DialogInterface.OnClickListener): Builder {
                onGoToSettingsScreenClickListener = listener
                return this
            }

            /**
             * Unlike Recovery, onlyOnce defaults to false, so the dialog repeats while needed
             * until "never show again" is checked.
             */
            fun show(onlyIfNeeded: Boolean = true, onlyOnce: Boolean = false) {
                // This flag overrides both arguments. Even onlyIfNeeded = false cannot bring the
                // dialog back.
                if (datastore.getDialogBatteryOptimizationWarningNeverShowAgain()) return
                if (onlyOnce && datastore.getDialogBatteryOptimizationWarningHasBeenShown()) return
                if (onlyIfNeeded && !isNeeded()) return

                val view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_battery_optimization_warning, null)
                val neverShowAgainCheckbox =
                    (view.findViewById<CheckBox>(R.id.dialog_battery_no_more_checkbox))
                // Saved on every toggle, not on dismiss. Unchecking before closing clears the flag
                // again.
                neverShowAgainCheckbox.setOnCheckedChangeListener { _, isChecked ->
                    datastore.storeDialogBatteryOptimizationWarningNeverShowAgain(isChecked)
                }

                dialogBuilder.setView(view)
                    .setPositiveButton(
                        R.string.alarm_dialog_battery_optim_warning_positive_button,
                        onGoToSettingsScreenClickListener
                    )
                    .setNegativeButton(
                        R.string.alarm_dialog_battery_optim_warning_negative_button,
                        null
                    )
                    .show()

                // Recorded after showing, whatever the user then picks.
                datastore.storeDialogBatteryOptimizationWarningHasBeenShown()
            }

            private fun isNeeded() = batteryOptimizationDetector.shouldBeWarn()

        }

    }
}
