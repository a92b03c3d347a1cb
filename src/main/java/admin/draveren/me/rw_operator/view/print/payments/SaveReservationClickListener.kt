/*
 * On click, saves the reservation and marks the activity result OK. It then requests printing when
 * an order exists, otherwise it closes.
 */
package admin.draveren.me.rw_operator.view.print.payments

import android.app.Activity
import android.view.View

class SaveReservationClickListener(private val activity: SelectPaymentServicesActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.saveReservation { hasOrder ->
            activity.setResult(Activity.RESULT_OK)
            if (hasOrder)
                activity.printRequest()
            else
                activity.finish()
        }
    }
}
