/*
 * Hosts a four-state reservation wizard. getIntent packs the chosen service lane, an optional
 * client, reservation and photos, the lane list and a time into Serializable extras, and onCreate
 * reads them back to build the ReservationProvider subcomponent that injects this activity. The
 * first step, ReservationClientFragment, is added without a back stack entry, and later steps come
 * through addFragment, the FragmentAddManager entry point, optionally onto the back stack. A back
 * stack listener keeps the progress bar in step with the entry count, and back presses pop one
 * step at a time. The provider is cleared again in onDestroy.
 */
package admin.draveren.me.rw_operator.view.reservationedit

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.di.providers.ReservationProvider
import admin.draveren.me.rw_operator.utils.hideKeyboard
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.utils.logE
import admin.draveren.me.rw_operator.view.base.BaseActivity
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientFragment

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.kofigyan.stateprogressbar.StateProgressBar

import kotlinx.android.synthetic.main.activity_registration.*

import java.util.Date

/**
 * Container of the new Reservation registration fragments
 */
class ReservationActivity : BaseActivity(), FragmentAddManager {

    /**
     * Extra keys are prefixed with the class's simple name so they do not collide with extras from
     * other screens.
     */
    companion object {
        private val TAG = ReservationActivity::class.java.simpleName
        private val KEY_EXTRA_POST = TAG + "-KEY_EXTRA_POST"
        private val KEY_EXTRA_CLIENT = TAG + "-KEY_EXTRA_CLIENT"
        private val KEY_EXTRA_RESERVATION_FULL = TAG + "-KEY_EXTRA_RESERVATION_FULL"
        private val KEY_EXTRA_PHOTOS = TAG + "-KEY_EXTRA_PHOTOS"
        private val KEY_POSTS = TAG + "-KEY_POSTS"
        private val KEY_TIME = TAG + "-KEY_TIME"
        val RESULT_RESERVATION_OK = TAG + "-RESULT_RESERVATION_OK"

        /**
         * Creates intent to start the reservation activity
         *
         * @param context          is the context object
         * @param serviceLane      is the [ServiceLaneDto] selected in
         * previous wizard step
         * @param client           is the [ClientDto] from the previous step
         * @param recognizedPhotos the recognized number plates
         * @param time             the time, chosen time for reservation
         */
        fun getIntent(
                context: Context,
                serviceLane: ServiceLaneDto,
                client: ClientDto?,
                reservationFull: ReservationFullDto?,
                recognizedPhotos: ArrayList<PhotoDto>?,
                serviceLanes: ArrayList<ServiceLaneDto>,
                time: Date
        ): Intent {
            // Each value goes in as a Serializable extra, and a null client, reservation or photo
            // list is read back as null in onCreate.
            return Intent(context, ReservationActivity::class.java)
                    .putExtra(KEY_EXTRA_POST, serviceLane)
                    .putExtra(KEY_EXTRA_CLIENT, client)
                    .putExtra(KEY_EXTRA_RESERVATION_FULL, reservationFull)
                    .putExtra(KEY_EXTRA_PHOTOS, recognizedPhotos)
                    .putExtra(KEY_POSTS, serviceLanes)
                    .putExtra(KEY_TIME, time)
        }
    }

    /**
     * Set in onCreate from the required lane extra, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceLane: ServiceLaneDto
    private var client: ClientDto? = null
    private var reservationFull: ReservationFullDto? = null
    private var recognizedPhotos: ArrayList<PhotoDto>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Getting prepared data from previous steps
        val intent = intent
        // The lane, lane list and time are cast to non-null types, so a missing extra for any of
        // them throws here, while the client, reservation and photo extras may be absent.
        serviceLane = intent.getSerializableExtra(KEY_EXTRA_POST) as ServiceLaneDto
        client = intent.getSerializableExtra(KEY_EXTRA_CLIENT) as ClientDto?
        reservationFull = intent.getSerializableExtra(KEY_EXTRA_RESERVATION_FULL) as ReservationFullDto?
        recognizedPhotos = intent.getSerializableExtra(KEY_EXTRA_PHOTOS) as ArrayList<PhotoDto>?
        val posts = intent.getSerializableExtra(KEY_POSTS) as ArrayList<ServiceLaneDto>
        val time = intent.getSerializableExtra(KEY_TIME) as Date
        // Create DI Reservation subcomponent with prepared data
        ReservationProvider.getReservationSubcomponent(
                serviceLane,
                reservationFull,
                recognizedPhotos,
                posts,
                time,
                this
        ).inject(this)
        // super.onCreate runs only after injection, so the subcomponent already exists when it
        // recreates any fragments saved before a configuration change.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        initToolbar()
        initListeners()
        initViews()
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.title = getString(R.string.registration_new_title, serviceLane.name)
    }

    private fun initListeners() {
        supportFragmentManager.addOnBackStackChangedListener {
            hideKeyboard(stateProgressBar)
            // The first step has no back stack entry, so entry count 0 means state ONE; for
            // example, two pushed steps give 2 + 1 = 3, shown as StateNumber.THREE.
            val backStackEntryCount: Int = supportFragmentManager.backStackEntryCount+1
            var stateNum = toStateNumber(backStackEntryCount, false)
            // With four or more entries the count maps to no state, so the bar keeps its current
            // state, and this fallback throws if the bar's own state lies outside 1..4.
            if (stateNum == null) {
                stateNum = toStateNumber(stateProgressBar.currentStateNumber, true)
            }
            stateProgressBar.setCurrentStateNumber(stateNum)
        }
    }

    /**
     * Maps 1..4 to the progress bar's StateNumber, and any other value gives null, or
     * IllegalArgumentException when withThrow is true.
     */
    private fun toStateNumber(state: Int, withThrow: Boolean): StateProgressBar.StateNumber? =
            when (state) {
                1 -> StateProgressBar.StateNumber.ONE
                2 -> StateProgressBar.StateNumber.TWO
                3 -> StateProgressBar.StateNumber.THREE
                4 -> StateProgressBar.StateNumber.FOUR
                else -> if (withThrow) throw IllegalArgumentException("Invalid number state: $state")
                        else null
            }

    /**
     * Returns the fragment found in the container by id, or null when the manager is null or the
     * container holds none.
     */
    private fun getCurrentFragment(fragmentManager: FragmentManager?,
                                   @IdRes idContainer: Int)
            = fragmentManager?.findFragmentById(idContainer)

    private fun initViews() {
        // Four labels, one per progress state, taken from the step2 to step5 strings.
        val descriptionData = arrayOf(
                getString(R.string.registration_label_step2),
                getString(R.string.registration_label_step3),
                getString(R.string.registration_label_step4),
                getString(R.string.registration_label_step5)
        )
        stateProgressBar.setStateDescriptionTypeface("fonts/roboto.ttf")
        stateProgressBar.setStateNumberTypeface("fonts/roboto.ttf")
        stateProgressBar.enableAnimationToCurrentState(true)
        stateProgressBar.setAnimationDuration(1000)
        stateProgressBar.setAnimationStartDelay(1000)
        stateProgressBar.setStateDescriptionData(descriptionData)
        // After recreation the fragment manager has already restored the shown fragment, so the
        // client step is added only when the container is empty.
        if (getCurrentFragment(supportFragmentManager, content.id) == null) {
            // Kept off the back stack, so pressing back on this step finishes the activity instead
            // of leaving an empty container.
            addFragment(ReservationClientFragment.getInstance(client), false)
        }
    }

    override fun addFragment(fragment: Fragment, addToBackStack: Boolean) {
        val fragmentManager: FragmentManager? = supportFragmentManager
        val currentFragment = getCurrentFragment(fragmentManager, content.id)

        logD(this, "Adding fragment: ${fragment.javaClass.name} and current fragment: ${currentFragment?.javaClass?.name}")
        // Compares class names with the fragment now in the container, so adding the same step
        // twice in a row is ignored, but an earlier fragment of that class lower down is not
        // checked.
        if (fragment.javaClass.name == currentFragment?.javaClass?.name) {
            logE(this, "This fragment already attached. Skipping")
            return
        }

        val transaction = fragmentManager?.beginTransaction()
        // add rather than replace: earlier step fragments stay in the container under the new one,
        // and popping the back stack removes only this added one.
        transaction?.add(content.id, fragment)
        if (addToBackStack) {
            transaction?.addToBackStack(null)
        }
        // Commits even after the state has been saved, where a plain commit would throw, but such
        // a transaction can be lost if the activity is later restored.
        transaction?.commitAllowingStateLoss()
    }

    /**
     * Steps back one wizard fragment while any back stack entry exists, and the toolbar's
     * navigation button calls this too, so both behave the same.
     */
    override fun onBackPressed() {
        val manager = supportFragmentManager
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Also runs on configuration changes, after which the next onCreate calls
        // getReservationSubcomponent again with the same intent extras.
        ReservationProvider.clear()
        super.onDestroy()
    }
}
