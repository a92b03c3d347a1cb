/*
 * Tests the app's cash desk flows from end to end under Robolectric, against the server that
 * AppTestBase starts. The helpers chain together: mainWithShift signs in and opens a shift,
 * openDetails opens lane 1's reservation, menu picks Pay or Refund, pay fills the payment rows,
 * and terminal runs the card screen and returns its result. Bound services connect the app to
 * printer and terminal, which record printed documents, card transactions and reconciliations. The
 * tests check those records and also read server state through the net repository.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.business.interactors.printcheck.CheckMapper
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.TaxationMode
import admin.draveren.me.rw_operator.data.dto.PaymentDestinationDto
import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.providers.PostProvider
import admin.draveren.me.rw_operator.di.providers.UpdateReservationProvider
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity
import admin.draveren.me.rw_operator.view.print.PrintCheckActivity
import admin.draveren.me.rw_operator.view.print.RefundCheckActivity
import admin.draveren.me.rw_operator.view.print.payments.SelectPaymentServicesActivity
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnodex.smartskyposlib.SkyPaymentActivity
import com.elnodex.smartskyposlib.SmartSkyPosStandIn
import com.multisoft.drivers.fiscalcore.FiscalCoreStandIn
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

/**
 * JUnit makes a new instance for each test, so printer, terminal and opened start empty every
 * time.
 */
class CashboxTest : AppTestBase() {
    val printer = FiscalCoreStandIn()
    val terminal = SmartSkyPosStandIn()

    @Before
    fun device() {
        ShadowBuild.setModel("P2_PRO")
        // Overrides the build value that the base class set, for every test here.
        App.TAXI_APPLICATION = false
        UpdateReservationProvider.clear()
        PostProvider.clean()
        // The providers are cleared first so that ComponentProvider builds fresh components for
        // this app.
        ComponentProvider.init(app)
        val fc = ComponentName("com.multisoft.drivers.fiscalcore", "com.multisoft.fiscalcore")
        // A bindService call with this intent now connects to printer.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.multisoft.drivers.fiscalcore.IFiscalCore").setPackage(fc.packageName).setComponent(fc), fc, printer)
        // The same for terminal, with the card terminal's intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.elnodex.smartskypos.ISmartSkyPos").setPackage("com.elnodex.smartskypos"),
            ComponentName("com.elnodex.smartskypos", "SmartSkyPos"), terminal)
    }

    /**
     * Presses a button on the newest dialog. Both AlertDialog classes are handled because plain
     * Dialog has no getButton. Any other dialog is left untouched.
     */
    fun dialogButton(which: Int) {
        idle()
        when (val d: Dialog = ShadowDialog.getLatestDialog()) {
            is android.app.AlertDialog -> d.getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
        }
        idle()
    }

    /** Signs in and opens the shift from the start prompt. */
    fun mainWithShift(): MainActivity {
        val main = signIn()
        // The positive button accepts the shift prompt that appears after sign-in.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        val shift = start(CashShitRequestActivity::class.java, nextStarted(main))
        shift.click(R.id.buttonConfirm)
        // The shift screen finishes once opening is done; printer then holds an "OpenDay"
        // document.
        waitUntil { shift.isFinishing }
        return main
    }

    /**
     * Read anew on each use, because the components are rebuilt for every test.
     */
    val repo get() = ComponentProvider.getRepositoryComponent().getNetRepository()
    val session get() = SessionRepositoryImpl(app)

    /** Lane 1's details, then Pay or Refund from its menu. */
    fun openDetails(main: MainActivity): ReservationDetailsActivity {
        // findViewById returns the first card in the list, which is lane 1's reservation.
        waitUntil { main.findViewById<RecyclerView>(R.id.recyclerView)?.findViewById<View>(R.id.contentCard) != null }
        main.findViewById<RecyclerView>(R.id.recyclerView).findViewById<View>(R.id.contentCard).performClick()
        val details = start(ReservationDetailsActivity::class.java, nextStarted(main))
        // A filled date shows that the reservation has loaded.
        waitUntil { details.view<TextView>(R.id.textViewDate).text.isNotEmpty() }
        return details
    }

    fun menu(details: Activity, button: Int): SelectPaymentServicesActivity {
        details.click(R.id.buttonMenu)
        // The latest dialog is the details menu; button picks Pay or Refund.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        // Kept so that refundCardPaymentWithRrn can hand the payment result back to the details
        // screen.
        opened = nextStarted(details)
        val pay = start(SelectPaymentServicesActivity::class.java, opened)
        waitUntil { pay.view<View>(R.id.contentContainer).visibility == View.VISIBLE && pay.view<View>(R.id.contentSum).visibility == View.VISIBLE }
        return pay
    }

    var opened = Intent()

    /**
     * Returns the i-th attached row, or null when there are fewer rows.
     */
    fun item(pay: Activity, i: Int): View = pay.view<RecyclerView>(R.id.recyclerViewPaymentTypes).getChildAt(i)

    /** The whole sum in cash, or 300 in cash and the rest by card; saves and opens the print screen. */
    fun pay(pay: SelectPaymentServicesActivity, card: Boolean): PrintCheckActivity {
        pay.click(R.id.buttonAddPaymentType)
        // One row takes the whole sum, which enables Pay.
        waitUntil { pay.view<Button>(R.id.buttonPay).isEnabled }
        if (card) {
            // 300 in the first row leaves a remainder, so Pay turns off and adding a row turns on.
            item(pay, 0).findViewById<EditText>(R.id.editTextAmount).setText("300")
            waitUntil { !pay.view<Button>(R.id.buttonPay).isEnabled && pay.view<Button>(R.id.buttonAddPaymentType).isEnabled }
            pay.click(R.id.buttonAddPaymentType)
            // The second row takes the rest, so Pay is enabled again.
            waitUntil { pay.view<Button>(R.id.buttonPay).isEnabled && item(pay, 1) != null }
            val spinner = item(pay, 1).findViewById<Spinner>(R.id.spinnerPaymentDestination)
            // first throws if no destination is labelled "Card".
            spinner.setSelection((0 until spinner.count).first { (spinner.getItemAtPosition(it) as PaymentDestinationDto).label == "Card" })
            // Moves the main looper's clock forward so that delayed selection callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            waitUntil { pay.view<Button>(R.id.buttonPay).isEnabled && pay.paymentTypesAdapter.payments[1].isCard() }
        }
        pay.click(R.id.buttonPay)
        // The print screen is ready once its print button is enabled.
        val print = start(PrintCheckActivity::class.java, nextStarted(pay))
        waitUntil { print.view<Button>(R.id.buttonPrintCheck).isEnabled }
        return print
    }

    /** Runs the terminal screen that [from] started and hands its result back. */
    fun terminal(from: Activity) {
        // Robolectric does not start activities itself, so the intent is run here by hand. The
        // screen's result is then handed to from, matched by the same intent.
        val intent = nextStarted(from)
        val sky = start(SkyPaymentActivity::class.java, intent)
        waitUntil { sky.isFinishing }
        shadowOf(from).receiveResult(intent, shadowOf(sky).resultCode, shadowOf(sky).resultIntent)
        idle()
    }

    /**
     * Counts the entries that the server still lists for this print request: 0 after a successful
     * print, 1 after a refused one.
     */
    fun pending(print: PrintCheckActivity) = runBlocking { repo.getRequestCheckDetails(print.requestId()).data!!.list.size }

    /**
     * The key must equal the extra name that PrintCheckActivity uses; !! fails the test if it is
     * absent.
     */
    fun PrintCheckActivity.requestId() = intent.getStringExtra("PrintCheckActivity-KEY_REQUEST_ID")!!

    @Test
    fun payCashPrintsCheck() {
        val print = pay(menu(openDetails(mainWithShift()), R.id.buttonPay), false)
        print.click(R.id.buttonPrintCheck)
        waitUntil { print.isFinishing }
        // The newest printer document is the check; the shift's "OpenDay" comes before it.
        val check = printer.documents.last()
        assertEquals("Sell", check.type)
        assertEquals("COMPLEX WASH(1.000x)", check.positions.single().name)
        // compareTo ignores scale, so 300 and 300.00 count as equal here.
        assertEquals(0, check.total.compareTo(check.payments[0]))
        assertEquals(0, pending(print))
    }

    @Test
    fun printScreenTotalCountsQuantity() {
        // Lane 1's first service gets count 2. Cash equal to the total shows that the total
        // includes both units.
        restartServer { db ->
            db.getAsJsonArray("reservations").map { it.asJsonObject }.first { it["lane"].asInt == 1 }
                .getAsJsonArray("services")[0].asJsonObject.addProperty("count", 2)
        }
        val print = pay(menu(openDetails(mainWithShift()), R.id.buttonPay), false)
        assertEquals(print.view<TextView>(R.id.textViewCash).text.toString(), print.view<TextView>(R.id.textViewTotal).text.toString())
    }

    @Test
    fun payCardPartThroughTerminal() {
        val print = pay(menu(openDetails(mainWithShift()), R.id.buttonPay), true)
        print.click(R.id.buttonPrintCheck)
        terminal(print)
        waitUntil { print.isFinishing }
        val check = printer.documents.last()
        // single also checks that the terminal saw exactly one transaction.
        val paid = terminal.transactions.single()
        assertEquals("00", paid.rc)
        // equals compares scale as well, so the cash part must carry two decimals.
        assertEquals(BigDecimal("300.00"), check.payments[0])
        assertEquals(0, paid.amount.compareTo(check.payments[1]))
        // The total is the card amount plus the 300 paid in cash.
        assertEquals(0, check.total.compareTo(paid.amount + BigDecimal(300)))
        assertEquals(0, pending(print))
    }

    @Test
    fun refusedCardPaymentPrintsNothing() {
        val print = pay(menu(openDetails(mainWithShift()), R.id.buttonPay), true)
        // The terminal refuses the next transaction, which then carries rc "05".
        terminal.setRefuseNext(true)
        print.click(R.id.buttonPrintCheck)
        terminal(print)
        assertEquals("05", terminal.transactions.single().rc)
        // Only the shift's document exists: no check is printed after the refusal.
        assertEquals(listOf("OpenDay"), printer.documents.map { it.type })
        // The screen stays open and the request stays pending, so the operator can try again.
        assertFalse(print.isFinishing)
        assertEquals(1, pending(print))
    }

    /** After the print screen's own shift prompt, a refused payment shows a plain error that leaves the screen open. */
    @Test
    fun refusedPaymentAfterShiftPromptShowsPlainError() {
        val main = signIn()
        // Declining the start prompt leaves no shift open, so the print screen asks for one
        // itself.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        val print = pay(menu(openDetails(main), R.id.buttonPay), true)
        // Accepts the print screen's own shift prompt.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        val shift = start(CashShitRequestActivity::class.java, nextStarted(print))
        shift.click(R.id.buttonConfirm)
        waitUntil { shift.isFinishing }
        terminal.setRefuseNext(true)
        print.click(R.id.buttonPrintCheck)
        terminal(print)
        val error = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The error offers no positive action; the negative button closes it.
        assertFalse(error.getButton(DialogInterface.BUTTON_POSITIVE).isShown)
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(print.isFinishing)
    }

    @Test
    fun cancelLogsToServer() {
        val print = pay(menu(openDetails(mainWithShift()), R.id.buttonPay), false)
        // Cancelling finishes the screen without printing a check.
        print.click(R.id.buttonCancel)
        waitUntil { print.isFinishing }
        assertEquals(listOf("OpenDay"), printer.documents.map { it.type })
        // The response body of the log_error POST must contain the cancel entry.
        val logs = post("v6/print_requests/${print.requestId()}/log_error", "{}")
        assertTrue(logs, logs.contains("log_error: cancel"))
    }

    @Test
    fun refundCardPaymentWithRrn() {
        val details = openDetails(mainWithShift())
        val pay = menu(details, R.id.buttonPay)
        val print = pay(pay, true)
        print.click(R.id.buttonPrintCheck)
        terminal(print)
        waitUntil { print.isFinishing }
        // The details screen gets RESULT_OK for the payment screen it opened, which makes it
        // reload.
        shadowOf(details).receiveResult(opened, Activity.RESULT_OK, null)
        // The hidden progress bar shows that the reservation, with its new payment, has reloaded.
        waitUntil { details.view<View>(R.id.progressBar).visibility == View.GONE }
        val refund = menu(details, R.id.buttonRefund)
        // The first history entry is the card payment just made.
        refund.view<ViewGroup>(R.id.containerHistoryPayments).getChildAt(0).performClick()
        val checkIntent = nextStarted(refund)
        val check = start(RefundCheckActivity::class.java, checkIntent)
        check.click(R.id.buttonPrintCheck)
        // A card refund asks for the RRN; the first transaction's RRN is the sale being refunded.
        val rrn = ShadowDialog.getLatestDialog()
        rrn.findViewById<EditText>(R.id.editTextRRN).setText(terminal.transactions[0].rrn)
        rrn.findViewById<View>(R.id.buttonApply).performClick()
        terminal(check)
        waitUntil { check.isFinishing }
        // After a finished refund the print button stays disabled, so the same refund cannot be
        // printed twice.
        assertFalse(check.view<Button>(R.id.buttonPrintCheck).isEnabled)
        val back = printer.documents.last()
        assertEquals("SellRefund", back.type)
        assertEquals("refund", terminal.transactions.last().type)
        // The refund check's card part equals the amount refunded through the terminal.
        assertEquals(0, terminal.transactions.last().amount.compareTo(back.payments[1]))
        // Hands the refund screen's result back so that the history refreshes; an empty history
        // means the payment is gone.
        shadowOf(refund).receiveResult(checkIntent, shadowOf(check).resultCode, shadowOf(check).resultIntent)
        waitUntil { refund.view<ViewGroup>(R.id.containerHistoryPayments).childCount == 0 }
        val id = refund.reservationFull.id
        // The server's reservation also shows no payments left.
        assertTrue(runBlocking { repo.getReservationFull(session.session, session.organizationId, id).data!!.payments.isNullOrEmpty() })
    }

    @Test
    fun openShiftAndXReport() {
        val main = mainWithShift()
        // An open shift has no ended_at.
        assertNull(runBlocking { repo.getCurrentCashShift(session.session, 1, 1).data!!.ended_at })
        val report = start(CashShitRequestActivity::class.java, CashShitRequestActivity.getIntent(main, CashShitRequestActivity.Type.X_REPORT))
        report.click(R.id.buttonConfirm)
        waitUntil { report.isFinishing }
        // Printer holds exactly the shift opening and the X report, in that order.
        assertEquals(listOf("OpenDay", "XReport"), printer.documents.map { it.type })
    }

    @Test
    fun closeShiftReconcilesTerminal() {
        val main = mainWithShift()
        val close = start(CashShitRequestActivity::class.java, CashShitRequestActivity.getIntent(main, CashShitRequestActivity.Type.CLOSE))
        close.click(R.id.buttonConfirm)
        waitUntil { close.isFinishing }
        assertEquals(listOf("OpenDay", "CloseDay"), printer.documents.map { it.type })
        // Closing the shift also runs one terminal reconciliation and sets the shift's ended_at.
        assertEquals(1, terminal.reconciliations.size)
        assertNotNull(runBlocking { repo.getCurrentCashShift(session.session, 1, 1).data!!.ended_at })
    }

    /** Fiscal amounts are rounded, not truncated (0.7 + 0.1 is 0.7999999999999999 in a Double). */
    @Test
    fun fiscalAmountsAreRounded() {
        // In a Double, 0.7 + 0.1 is 0.7999999999999999. Rounding it to two places gives 0.80,
        // while cutting it gives 0.79.
        val sum = 0.7 + 0.1
        val check = CheckMapper(app, "r", null) {}.getCheck(null, false, sum, 0.0, TaxationMode.SIMPLIFIED,
            listOf(CheckMapper.LineItem(1, "x", sum, sum)), null)
        assertEquals(BigDecimal("0.80"), check.inventPositions[0].price)
        assertEquals(BigDecimal("0.80"), check.moneyPositions[0].sum)
    }

    /**
     * Sends a raw POST with the session headers that the app's own requests use and returns the
     * response body. A non-2xx answer makes inputStream throw, which fails the test.
     */
    fun post(path: String, body: String): String {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("X-Draveren-Session-Id", session.session)
        c.setRequestProperty("X-Draveren-Organization-Id", session.organizationId.toString())
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }
}
