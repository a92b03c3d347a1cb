// Stands in for the SmartSky POS card terminal service (package com.elnodex.smartskypos), a device not rebuilt here.
// PaymentActivity and SmartAcquiringConnectorImpl bind Intent(action "com.elnodex.smartskypos.ISmartSkyPos",
// package "com.elnodex.smartskypos") with no class name; a run binds an instance for that intent
// (ShadowApplication.setComponentNameAndServiceForBindServiceForIntent, or ...ForBindService as the default)
// and reads `transactions` / `reconciliations`.
package com.elnodex.smartskyposlib;

import android.os.RemoteException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmartSkyPosStandIn extends ISmartSkyPos.Stub {
    public static final String TERMINAL_ID = "00000001";
    public static final String MERCHANT_ID = "000000000000001";

    /** Every payment, cancel and refund answered (approved or not), in order. */
    public final List<TransactionResult> transactions = new CopyOnWriteArrayList<>();
    /** Every reconciliation answered, in order. */
    public final List<ServiceResult> reconciliations = new CopyOnWriteArrayList<>();

    private final List<StateCallback> callbacks = new CopyOnWriteArrayList<>();
    /** Approved operations not yet reconciled. */
    private final ArrayList<TransactionResult> batch = new ArrayList<>();
    private final List<String> cancelledRrns = new ArrayList<>();
    private volatile int state = State.READY.getCode();
    private boolean refuseNext;
    private long lastRrn;

    /** The next payment, cancel or refund is declined by the host (rc "05"). */
    public synchronized void setRefuseNext(boolean refuse) {
        refuseNext = refuse;
    }

    @Override
    public void registerStateCallback(StateCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterStateCallback(StateCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public int getState() {
        return state;
    }

    private void setState(State newState, String message) throws RemoteException {
        state = newState.getCode();
        for (StateCallback c : callbacks) c.onStateChanged(state, message);
    }

    @Override
    public synchronized TransactionResult payment(TransactionParams params) throws RemoteException {
        return transaction("payment", params, null);
    }

    @Override
    public synchronized TransactionResult cancel(TransactionParams params) throws RemoteException {
        return transaction("cancel", params, findPayment(params.getRrn(), true));
    }

    @Override
    public synchronized TransactionResult refund(TransactionParams params) throws RemoteException {
        return transaction("refund", params, findPayment(params.getRrn(), false));
    }

    @Override
    public synchronized TransactionResult cancelLast() throws RemoteException {
        for (int i = batch.size() - 1; i >= 0; i--) {
            TransactionResult t = batch.get(i);
            if ("payment".equals(t.getType()) && !cancelledRrns.contains(t.getRrn()))
                return cancel(new TransactionParams(t.getAmount(), t.getRrn()));
        }
        return transaction("cancel", new TransactionParams(null, null), null);
    }

    /** Transactions complete at once, so there is never a card reading to stop. */
    @Override
    public boolean cancelCardReading() {
        return false;
    }

    /** An approved payment with this RRN: in the open batch for a cancel, in any batch for a refund. */
    private TransactionResult findPayment(String rrn, boolean openBatchOnly) {
        List<TransactionResult> source = openBatchOnly ? batch : transactions;
        for (TransactionResult t : source)
            if ("payment".equals(t.getType()) && "00".equals(t.getRc()) && rrn != null && rrn.equals(t.getRrn())
                    && !cancelledRrns.contains(rrn)) return t;
        return null;
    }

    private BigDecimal refunded(String rrn) {
        BigDecimal sum = BigDecimal.ZERO;
        for (TransactionResult t : transactions)
            if ("refund".equals(t.getType()) && "00".equals(t.getRc()) && rrn.equals(t.getRrnOriginal())) sum = sum.add(t.getAmount());
        return sum;
    }

    private TransactionResult transaction(String type, TransactionParams params, TransactionResult original) throws RemoteException {
        BigDecimal amount = params.getAmount();
        TransactionResult r = new TransactionResult();
        r.setType(type);
        r.setAmount(amount);
        r.setRrnOriginal(params.getRrn());
        r.setDatetime(new Date());
        r.setTerminalId(TERMINAL_ID);
        r.setMerchantId(MERCHANT_ID);
        setState(State.CARD_READING, "Приложите карту");
        setState(State.CONNECTING, "Соединение с банком");
        if (!"payment".equals(type) && original == null) decline(r, "12", "Транзакция не найдена");
        else if (amount == null || amount.signum() <= 0) decline(r, "13", "Неверная сумма");
        else if ("cancel".equals(type) && original.getAmount().compareTo(amount) != 0) decline(r, "13", "Неверная сумма");
        else if ("refund".equals(type) && original.getAmount().subtract(refunded(original.getRrn())).compareTo(amount) < 0)
            decline(r, "13", "Неверная сумма");
        else if (refuseNext) {
            refuseNext = false;
            decline(r, "05", "Отказ");
        } else {
            r.setRc("00");
            r.setMessage("Одобрено");
            r.setRrn(String.format(Locale.US, "%012d", ++lastRrn));
            r.setAuthCode(String.format(Locale.US, "%06d", lastRrn % 1000000));
            r.setPan("************0000");
            if ("cancel".equals(type)) cancelledRrns.add(original.getRrn());
            batch.add(r);
        }
        r.setSlip(slip(r));
        transactions.add(r);
        setState(State.READY, r.getMessage());
        return r;
    }

    private static void decline(TransactionResult r, String rc, String message) {
        r.setRc(rc);
        r.setMessage(message);
    }

    private static String slip(TransactionResult r) {
        return "ТЕРМИНАЛ " + TERMINAL_ID + "\n" + r.getType().toUpperCase(Locale.ROOT) + "\nСУММА: " + r.getAmount()
                + "\nRRN: " + (r.getRrn() != null ? r.getRrn() : r.getRrnOriginal())
                + (r.getAuthCode() != null ? "\nКОД АВТ.: " + r.getAuthCode() : "") + "\n" + r.getMessage() + " (" + r.getRc() + ")";
    }

    /** Closes the batch: its approved operations go into the log, their sums by type into the slip. */
    @Override
    public synchronized ServiceResult reconciliation() throws RemoteException {
        setState(State.CONNECTING, "Сверка итогов");
        BigDecimal payments = BigDecimal.ZERO, cancels = BigDecimal.ZERO, refunds = BigDecimal.ZERO;
        for (TransactionResult t : batch) {
            if ("payment".equals(t.getType())) payments = payments.add(t.getAmount());
            else if ("cancel".equals(t.getType())) cancels = cancels.add(t.getAmount());
            else refunds = refunds.add(t.getAmount());
        }
        ServiceResult r = serviceResult("Итоги совпали");
        r.setRrn(String.format(Locale.US, "%012d", ++lastRrn));
        r.setTransactionLog(new ArrayList<>(batch));
        r.setSlip("СВЕРКА ИТОГОВ\nТЕРМИНАЛ " + TERMINAL_ID + "\nОПЕРАЦИЙ: " + batch.size() + "\nОПЛАТА: " + payments
                + "\nОТМЕНА: " + cancels + "\nВОЗВРАТ: " + refunds + "\nИТОГО: " + payments.subtract(cancels).subtract(refunds));
        batch.clear();
        reconciliations.add(r);
        setState(State.READY, r.getMessage());
        return r;
    }

    @Override
    public ServiceResult testHostConnection() {
        return serviceResult("Связь с банком установлена");
    }

    private static ServiceResult serviceResult(String message) {
        ServiceResult r = new ServiceResult();
        r.setRc("00");
        r.setMessage(message);
        r.setDatetime(new Date());
        return r;
    }

    @Override
    public TerminalData getTerminalData() {
        TerminalData d = new TerminalData();
        d.setTerminalId(TERMINAL_ID);
        d.setMerchantId(MERCHANT_ID);
        return d;
    }
}
