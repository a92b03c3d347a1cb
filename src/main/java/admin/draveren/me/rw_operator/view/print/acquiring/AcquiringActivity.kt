/*
 * Displays the current acquiring state on screen, getting each StateType from its presenter
 * through stateUpdated. Dependencies come from AcquiringProvider's subcomponent in initInjects and
 * are released by clearing that provider in clearInjects; BaseMvpActivity decides when each runs.
 * The toolbar's navigation button calls exit().
 */
package admin.draveren.me.rw_operator.view.print.acquiring

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.di.providers.AcquiringProvider
import admin.draveren.me.rw_operator.view.base.BaseMvpActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.draveren.acquiring.api.entity.StateType
import com.draveren.cashbox.api.entity.Check

import kotlinx.android.synthetic.main.activity_acquiring.*

class AcquiringActivity : BaseMvpActivity<AcquiringContract.View, AcquiringContract.Presenter>(),
        AcquiringContract.View {

    companion object {

        private val TAG = AcquiringActivity::class.java.simpleName

        /**
         * Keys are prefixed with the class's simple name, for example
         * "AcquiringActivity-KEY_RESULT".
         */
        private val KEY_CHECK = "$TAG-KEY_CHECK"

        val KEY_RESULT = "$TAG-KEY_RESULT"

        /**
         * Builds an explicit intent that starts this activity.
         */
        fun getIntent(context: Context, check: Check): Intent {
            return Intent(context, AcquiringActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_acquiring)
        toolbar.setNavigationOnClickListener { exit() }
    }

    override fun initInjects() {
        AcquiringProvider.getAcquiringSubcomponent().inject(this)
    }

    override fun clearInjects() {
        AcquiringProvider.clear()
    }

    override fun stateUpdated(stateType: StateType) {
        // Shows the enum constant's raw name, not a localized label.
        stateTextView.text = stateType.name
    }
}
