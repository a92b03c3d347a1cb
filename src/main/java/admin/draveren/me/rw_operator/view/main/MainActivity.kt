/*
 * Hosts the operator's main screen, where drawer buttons switch among seven fragments that share
 * the single R.id.content container. All seven are created with the activity, added once and
 * detached; switching detaches whichever fragment is in the container and attaches the chosen one,
 * so instances are kept between switches. Presenter results come back through the
 * MainContract.View methods for the header, version, logout, cash shift prompts and navigation.
 * The settings fragment fans service location changes out to the presenter and two other
 * fragments. Fragments restored by the system are removed in onCreate and replaced by these
 * instances.
 */
package admin.draveren.me.rw_operator.view.main

import admin.draveren.me.rw_operator.App
import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.main.OnExpiredShiftClickListener
import admin.draveren.me.rw_operator.business.interactors.main.ServiceLocationChangeListener
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.utils.showAlert
import admin.draveren.me.rw_operator.view.base.BaseFragment
import admin.draveren.me.rw_operator.view.base.BaseMvpActivity
import admin.draveren.me.rw_operator.view.login.LoginActivity
import admin.draveren.me.rw_operator.view.main.chats.ChatsFragment
import admin.draveren.me.rw_operator.view.main.control_panel.ControlPanelFragment
import admin.draveren.me.rw_operator.view.main.free_print_position.FreePrintCheckFragment
import admin.draveren.me.rw_operator.view.main.history.HistoryFragment
import admin.draveren.me.rw_operator.view.main.operative_panel.PostsFragment
import admin.draveren.me.rw_operator.view.main.settings.SettingsFragment
import admin.draveren.me.rw_operator.view.main.statistics.cashshift.StatisticsCashShiftFragment
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

class MainActivity : BaseMvpActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {

    /**
     * Fragments are built as field initializers, before onCreate runs, and each gets this
     * activity.
     */
    private val calendarFragment: ControlPanelFragment = ControlPanelFragment.getInstance(this)
    /**
     * The callback reads shiftFragment only when invoked, after construction, so it does not
     * matter that shiftFragment is declared further down.
     */
    private val operativePanelFragment: PostsFragment = PostsFragment
        .getInstance(this, object : OnExpiredShiftClickListener {
            override fun onExpiredShiftClick() {
                openFragment(shiftFragment, true)
            }
        })
    private val historyFragment: HistoryFragment = HistoryFragment.getInstance(this)
    private val shiftFragment: StatisticsCashShiftFragment =
        StatisticsCashShiftFragment.getInstance(this)
    private val freePrintCheck: FreePrintCheckFragment = FreePrintCheckFragment.getInstance(this)
    /**
     * Each location change goes to the presenter first, then to the operative and statistics
     * fragments.
     */
    private val settingsFragment: SettingsFragment = SettingsFragment
        .getInstance(this, object : ServiceLocationChangeListener {
            override fun onServiceLocationChanged(serviceLocation: ServiceLocationDto) {
                presenter.onServiceLocationChanged(serviceLocation)
                operativePanelFragment.onServiceLocationChanged(serviceLocation)
                shiftFragment.onServiceLocationChanged(serviceLocation)
            }
        })
    private val chatsFragment: ChatsFragment = ChatsFragment.getInstance(this)

    override fun initInjects() {
        ComponentProvider.Main.getMainSubComponent().inject(this)
    }

    override fun clearInjects() {
        ComponentProvider.Main.clear()
    }

    /**
     * Order matters here. initFragments queues the adds before openFragment queues an attach, and
     * the initial panel is attached before a notification can switch to chats; the queued
     * transactions run first, so that switch finds the panel and detaches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initListener()
        // The tag of whatever the system restored into the container is read before removal, so a
        // recreated activity reopens the same panel. Tags are class names, as set in
        // initFragments.
        val restoredTag = getCurrentFragment()?.tag
        // This must run before initFragments, which adds new instances under the same tags;
        // otherwise findFragmentByTag and findFragmentById could still return the old ones.
        removeRestoredFragments()
        initFragments()
        // Falls back to the operative panel on a first launch, when restoredTag is null, or when
        // no class name matches. Passing false leaves the drawer as it is.
        openFragment(
            allFragments().firstOrNull { it.javaClass.name == restoredTag } ?: operativePanelFragment,
            false
        )
        supportFragmentManager.executePendingTransactions()
        openFragmentFromNotification(intent)

        initMenu()
    }

    /**
     * Only the presence of the CHAT_FRAGMENT key matters and its value is ignored; with no extras
     * or no such key, the current panel stays.
     */
    private fun openFragmentFromNotification(intent: Intent) {
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            if (bundle.containsKey(CHAT_FRAGMENT)) {
                openFragment(chatsFragment, true)
            }
        }
    }

    /**
     * Toggles the drawer on its start side.
     */
    override fun onMenuClick() {
        if (isOpenDrawer()) {
            closeDrawer()
        } else {
            openDrawer()
        }
    }

    /**
     * Most buttons switch fragments and close the drawer. Cash shift and exit go to the presenter
     * instead, which then answers through the View methods of this class.
     */
    private fun initListener() {
        findViewById<Button>(R.id.buttonControlPanel)
            .setOnClickListener { openFragment(calendarFragment, true) }
        findViewById<Button>(R.id.buttonOperativePanel)
            .setOnClickListener { openFragment(operativePanelFragment, true) }
        findViewById<Button>(R.id.buttonCashShift)
            .setOnClickListener { presenter.onCashShiftPressed() }
        findViewById<Button>(R.id.buttonHistory)
            .setOnClickListener { openFragment(historyFragment, true) }
        findViewById<Button>(R.id.buttonStatistics)
            .setOnClickListener { openFragment(shiftFragment, true) }
        findViewById<Button>(R.id.buttonSettings)
            .setOnClickListener { openFragment(settingsFragment, true) }
        findViewById<Button>(R.id.buttonFreePrintCheck)
            .setOnClickListener { openFragment(freePrintCheck, true) }
        findViewById<Button>(R.id.buttonChats)
            .setOnClickListener { openFragment(chatsFragment, true) }
        findViewById<Button>(R.id.buttonExit)
            .setOnClickListener { presenter.onLogoutClick() }
    }

    /**
     * Each fragment is added under its class name as tag and detached in the same transaction, so
     * none is shown until openFragment attaches one. commit only queues the transaction, so an
     * attach queued afterwards runs after it.
     */
    private fun initFragments() {
        supportFragmentManager
            .beginTransaction()

            .add(R.id.content, shiftFragment, shiftFragment.javaClass.name).detach(shiftFragment)

            .add(R.id.content, operativePanelFragment, operativePanelFragment.javaClass.name).detach(operativePanelFragment)
            .add(R.id.content, calendarFragment, calendarFragment.javaClass.name).detach(calendarFragment)

            .add(R.id.content, historyFragment, historyFragment.javaClass.name).detach(historyFragment)
            .add(R.id.content, settingsFragment, settingsFragment.javaClass.name).detach(settingsFragment)
            .add(R.id.content, freePrintCheck, freePrintCheck.javaClass.name).detach(freePrintCheck)

            .add(R.id.content, chatsFragment, chatsFragment.javaClass.name).detach(chatsFragment)
            .commit()
    }

    /**
     * Same seven instances used both to match a restored tag and to find restored fragments to
     * remove.
     */
    private fun allFragments(): List<BaseFragment> = listOf(
        shiftFragment, operativePanelFragment, calendarFragment, historyFragment,
        settingsFragment, freePrintCheck, chatsFragment
    )

    /**
     * Collects both what sits in the container and what carries one of the class-name tags;
     * distinct drops fragments found both ways. commitNow removes them at once, and on a first
     * launch both lists are empty, so nothing is removed.
     */
    private fun removeRestoredFragments() {
        val restored = supportFragmentManager.fragments.filter { it.id == R.id.content } +
            allFragments().mapNotNull { supportFragmentManager.findFragmentByTag(it.javaClass.name) }
        val transaction = supportFragmentManager.beginTransaction()
        restored.distinct().forEach { transaction.remove(it) }
        transaction.commitNow()
    }

    /**
     * Operative panel and history are always shown. When App.TAXI_APPLICATION is set, control
     * panel, cash shift, free print check and statistics are hidden. Chats and help are always
     * hidden, so chats is reachable only through the notification extra.
     */
    private fun initMenu() {
        findViewById<Button>(R.id.buttonOperativePanel).visibility = View.VISIBLE
        findViewById<Button>(R.id.buttonHistory).visibility = View.VISIBLE

        findViewById<Button>(R.id.buttonControlPanel).visibility =
            if (App.TAXI_APPLICATION) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.buttonCashShift).visibility =
            if (App.TAXI_APPLICATION) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.buttonFreePrintCheck).visibility =
            if (App.TAXI_APPLICATION) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.buttonStatistics).visibility =
            if (App.TAXI_APPLICATION) View.GONE else View.VISIBLE

        findViewById<Button>(R.id.buttonChats).visibility = View.GONE
        findViewById<Button>(R.id.buttonHelp).visibility = View.GONE
    }

    /**
     * When the target is already in the container, no transaction is made, so a repeated click
     * neither detaches nor reattaches it. Otherwise the current fragment is detached and the
     * target attached in one commit. The drawer is closed in both cases when closeDrawer is true.
     */
    private fun openFragment(baseFragment: BaseFragment, closeDrawer: Boolean) {
        val currentBaseFragment = getCurrentBaseFragment()
        if (baseFragment != currentBaseFragment) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            if (currentBaseFragment != null) {
                fragmentTransaction.detach(currentBaseFragment)
            }
            fragmentTransaction.attach(baseFragment).commit()
        }
        if (closeDrawer) {
            closeDrawer()
        }
    }

    /**
     * A null argument leaves its TextView empty.
     */
    override fun setHeader(organizationName: String?, employee: String?, job: String?) {
        findViewById<TextView>(R.id.textViewHeaderTitle).text = organizationName
        findViewById<TextView>(R.id.textViewEmployee).text = employee
        findViewById<TextView>(R.id.textViewEmployeeJob).text = job
    }

    override fun setAppVersion(appVersion: String) {
        findViewById<TextView>(R.id.textViewAppVersion).text = appVersion
    }

    /**
     * The positive button calls presenter.onLogoutConfirmClick; the negative one has no action.
     */
    override fun showConfirmLogoutWindow() {
        showAlert(
            getString(R.string.operating_panel_logout_title),
            getString(R.string.operating_panel_logout_message),
            getString(R.string.operating_panel_logout_action_positive),
            getString(R.string.operating_panel_logout_action_negative),
            { presenter.onLogoutConfirmClick() },
            null
        )
    }

    /**
     * CLEAR_TASK together with NEW_TASK drops this activity and the rest of its task, so back
     * cannot return here.
     */
    override fun returnToLoginScreen() {
        startActivity(LoginActivity.getIntent(this).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        ))
    }

    override fun showOpenShiftScreen() {
        openFragment(shiftFragment, true)
    }

    /**
     * Only the positive button acts, by calling presenter.onOpenCashShiftPressed.
     */
    override fun showAlertOpenCashShift() {
        showAlert(
            getString(R.string.operating_panel_empty_shift_title),
            getString(R.string.operating_panel_empty_shift_message),
            getString(R.string.operating_panel_empty_shift_action_positive),
            getString(R.string.operating_panel_empty_shift_action_negative),
            { presenter.onOpenCashShiftPressed() },
            null
        )
    }

    override fun openCashShiftRequestScreen() {
        // The request screen is opened in its OPEN mode.
        startActivity(CashShitRequestActivity.getIntent(this, CashShitRequestActivity.Type.OPEN))
    }

    /**
     * The current fragment sees the back press first, and a true result ends handling here.
     * Otherwise the user must confirm before finish closes the activity; with no fragment
     * attached, the dialog shows directly.
     */
    override fun onBackPressed() {
        val currentBaseFragment = getCurrentBaseFragment()
        if (currentBaseFragment != null && currentBaseFragment.onBackPressed()) {
            logD(this, "The ${currentBaseFragment.javaClass.simpleName} handle onBackPressed")
            return
        }
        showAlert(
            getString(R.string.operating_panel_logout_title),
            getString(R.string.operating_panel_logout_exit_message),
            getString(R.string.operating_panel_logout_action_positive),
            getString(R.string.operating_panel_logout_action_negative),
            { finish() },
            null
        )
    }

    private fun openDrawer() {
        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
    }

    private fun closeDrawer() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
    }

    private fun isOpenDrawer(): Boolean {
        return findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START)
    }

    /**
     * Detached fragments are not in the container, so this yields the one attached fragment, or
     * null before any attach has run.
     */
    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.content)
    }

    private fun getCurrentBaseFragment(): BaseFragment? {
        return getCurrentFragment() as? BaseFragment
    }

    companion object {
        /**
         * Intent extra key checked by openFragmentFromNotification; only its presence counts.
         */
        const val CHAT_FRAGMENT = "chatFragment"

        /**
         * The flags clear the existing task, so the main screen starts a fresh one.
         */
        fun getIntent(context: Context) = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
