/*
 * Opens a date picker as soon as it is built, starting at today's date. The dialog is already
 * showing when the listener is set, which works because the callback reads listener only when the
 * user confirms. If no listener is set, the pick is ignored.
 */
package picker

import android.app.Activity
import android.app.DatePickerDialog
import java.util.Calendar

/**
 * Shows a date picker at today's date; the listener gets the picked year, month (1-12) and day.
 */
class DatePickerDialogs private constructor(activity: Activity) {
    private var listener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    init {
        val today = Calendar.getInstance()
        // DatePickerDialog reports months from 0, so month + 1 turns, for example, 0 into 1 for
        // January.
        DatePickerDialog(activity, { _, year, month, day -> listener?.invoke(year, month + 1, day) },
            today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    fun setOnDateSelectedListener(listener: (year: Int, month: Int, day: Int) -> Unit) {
        this.listener = listener
    }

    companion object {
        fun showDatePicker(activity: Activity) = DatePickerDialogs(activity)
    }
}
