// Stands in for the MSPOS fiscal printer service (MultiSoft fiscal core), a device not rebuilt here.
// MsPosInitializer binds Intent(action "com.multisoft.drivers.fiscalcore.IFiscalCore", package
// "com.multisoft.drivers.fiscalcore") with ComponentName("com.multisoft.drivers.fiscalcore", "com.multisoft.fiscalcore");
// a run binds an instance for that intent (ShadowApplication.setComponentNameAndServiceForBindService, or
// ...ForIntent with the same action/package/component when both devices are bound) and reads `documents`.
package com.multisoft.drivers.fiscalcore;

import android.os.RemoteException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FiscalCoreStandIn extends IFiscalCore.Stub {
    public static final int REC_OPENED = 0, REC_TOTAL = 1, REC_CLOSED = 2;
    private static final int PAY_CASH = 0, REC_SELL = 1, REC_BUY = 2, REC_SELL_REFUND = 3, REC_BUY_REFUND = 4, REC_UNFISCAL = 9;

    public static class Position {
        public final String name;
        public final String barcode;
        public final BigDecimal quantity;
        public final BigDecimal price;
        public final BigDecimal sum;
        public final int taxNum;

        Position(String name, String barcode, BigDecimal quantity, BigDecimal price, int taxNum) {
            this.name = name;
            this.barcode = barcode;
            this.quantity = quantity;
            this.price = price;
            this.sum = quantity.multiply(price);
            this.taxNum = taxNum;
        }
    }

    /** A receipt (type Sell, SellRefund, Unfiscal, ...) or a day operation (OpenDay, CloseDay, XReport). */
    public static class Document {
        public final String type;
        public final int recType;
        public final int shift;
        public final String cashier;
        public final int taxation;
        public int number;
        public final List<String> lines = new ArrayList<>();
        public final List<Position> positions = new ArrayList<>();
        /** Sums by pay type (0 cash, 1 card, ...); for CloseDay/XReport the shift's net sums. */
        public final Map<Integer, BigDecimal> payments = new LinkedHashMap<>();
        public final Map<Integer, String> paymentNames = new LinkedHashMap<>();
        /** Receipt total; for CloseDay/XReport the shift's sales minus refunds. */
        public BigDecimal total = BigDecimal.ZERO;

        Document(String type, int recType, int shift, String cashier, int taxation) {
            this.type = type;
            this.recType = recType;
            this.shift = shift;
            this.cashier = cashier;
            this.taxation = taxation;
        }
    }

    /** Every printed document, in order. */
    public final List<Document> documents = new CopyOnWriteArrayList<>();
    /** Receipts voided (RecVoid) before they were closed. */
    public final List<Document> voidedDocuments = new CopyOnWriteArrayList<>();

    private boolean dayOpen;
    private int shift;
    private int documentNumber;
    private String userName;
    private int taxation;
    private int itemTax;
    private boolean showTaxes;
    private Document current;
    private int recState = REC_CLOSED;
    private BigDecimal shiftTotal = BigDecimal.ZERO;
    private final Map<Integer, BigDecimal> shiftPayments = new LinkedHashMap<>();

    public synchronized boolean isDayOpen() {
        return dayOpen;
    }

    public synchronized int getShiftNumber() {
        return shift;
    }

    private static void fail(IExceptionCallback callback, int code, String message) throws RemoteException {
        callback.HandleException(code, message, 0, "");
    }

    private boolean noDocument(IExceptionCallback callback) throws RemoteException {
        if (current == null) fail(callback, 2, "Документ не открыт");
        return current == null;
    }

    private static String typeName(int recType) {
        switch (recType) {
            case REC_SELL: return "Sell";
            case REC_BUY: return "Buy";
            case REC_SELL_REFUND: return "SellRefund";
            case REC_BUY_REFUND: return "BuyRefund";
            case 7: return "PayIn";
            case 8: return "PayOut";
            case REC_UNFISCAL: return "Unfiscal";
            default: return "Rec" + recType;
        }
    }

    private void print(Document document) {
        document.number = ++documentNumber;
        documents.add(document);
    }

    private Document dayDocument(String type, String cashier) {
        Document d = new Document(type, 0, shift, cashier, taxation);
        d.total = shiftTotal;
        d.payments.putAll(shiftPayments);
        return d;
    }

    private void openDay(String cashier) {
        dayOpen = true;
        shift++;
        shiftTotal = BigDecimal.ZERO;
        shiftPayments.clear();
        print(dayDocument("OpenDay", cashier));
    }

    @Override
    public synchronized void SetUserName(String name, IExceptionCallback callback) {
        userName = name;
    }

    @Override
    public synchronized void SetTaxationUsing(int taxCode, IExceptionCallback callback) {
        taxation = taxCode;
    }

    @Override
    public synchronized int GetRecState(IExceptionCallback callback) {
        return current == null ? REC_CLOSED : recState;
    }

    /** A fiscal receipt on a closed day opens the day first, as the fiscal storage does. */
    @Override
    public synchronized void OpenRec(int recType, IExceptionCallback callback) throws RemoteException {
        if (current != null) {
            fail(callback, 1, "Документ не закрыт");
            return;
        }
        if (recType != REC_UNFISCAL && !dayOpen) openDay(userName);
        current = new Document(typeName(recType), recType, shift, userName, taxation);
        recState = REC_OPENED;
    }

    @Override
    public synchronized void PrintLine(int font, String text, IExceptionCallback callback) throws RemoteException {
        if (!noDocument(callback)) current.lines.add(text);
    }

    @Override
    public synchronized void SetItemTaxes(int taxNum, IExceptionCallback callback) {
        itemTax = taxNum;
    }

    @Override
    public synchronized void SetShowTaxes(boolean show, IExceptionCallback callback) {
        showTaxes = show;
    }

    @Override
    public synchronized void PrintRecItem(String quantity, String price, String name, String barcode, IExceptionCallback callback) throws RemoteException {
        if (noDocument(callback)) return;
        if (recState != REC_OPENED) {
            fail(callback, 3, "Неверное состояние документа");
            return;
        }
        try {
            current.positions.add(new Position(name, barcode, new BigDecimal(quantity), new BigDecimal(price), itemTax));
            current.total = current.total.add(current.positions.get(current.positions.size() - 1).sum);
        } catch (NumberFormatException e) {
            fail(callback, 4, "Неверный формат числа");
        }
    }

    @Override
    public synchronized void PrintRecTotal(IExceptionCallback callback) throws RemoteException {
        if (!noDocument(callback)) recState = REC_TOTAL;
    }

    @Override
    public synchronized String GetRecTotal(IExceptionCallback callback) {
        return current == null ? "0" : current.total.toPlainString();
    }

    @Override
    public synchronized void PrintRecItemPay(int payType, String sum, String name, IExceptionCallback callback) throws RemoteException {
        if (noDocument(callback)) return;
        try {
            BigDecimal paid = new BigDecimal(sum);
            BigDecimal before = current.payments.get(payType);
            current.payments.put(payType, before == null ? paid : before.add(paid));
            current.paymentNames.put(payType, name);
        } catch (NumberFormatException e) {
            fail(callback, 4, "Неверный формат числа");
        }
    }

    /** Counters 5..8 are the current receipt's cash, card, bank and tare payments. */
    @Override
    public synchronized String GetRecPayTotal(int counter, IExceptionCallback callback) {
        BigDecimal paid = current == null ? null : current.payments.get(counter == 8 ? 4 : counter - 5);
        return paid == null ? "0" : paid.toPlainString();
    }

    @Override
    public synchronized void RecVoid(IExceptionCallback callback) throws RemoteException {
        if (noDocument(callback)) return;
        voidedDocuments.add(current);
        current = null;
    }

    /** A fiscal receipt closes only when its payments cover the total (only cash may exceed it). */
    @Override
    public synchronized void CloseRec(IExceptionCallback callback) throws RemoteException {
        if (noDocument(callback)) return;
        Document d = current;
        if (d.recType != REC_UNFISCAL) {
            BigDecimal paid = BigDecimal.ZERO, cash = d.payments.get(PAY_CASH);
            for (BigDecimal p : d.payments.values()) paid = paid.add(p);
            BigDecimal change = paid.subtract(d.total);
            if (change.signum() < 0 || change.compareTo(cash == null ? BigDecimal.ZERO : cash) > 0) {
                fail(callback, 5, "Cумма по чеку не совпадает с суммой по оплатам");
                return;
            }
            if (change.signum() > 0) d.payments.put(PAY_CASH, cash.subtract(change));
            int sign = d.recType == REC_SELL || d.recType == REC_BUY_REFUND ? 1
                    : d.recType == REC_SELL_REFUND || d.recType == REC_BUY ? -1 : 0;
            shiftTotal = shiftTotal.add(d.total.multiply(BigDecimal.valueOf(sign)));
            for (Map.Entry<Integer, BigDecimal> p : d.payments.entrySet()) {
                BigDecimal before = shiftPayments.get(p.getKey());
                BigDecimal add = p.getValue().multiply(BigDecimal.valueOf(sign));
                shiftPayments.put(p.getKey(), before == null ? add : before.add(add));
            }
        }
        current = null;
        print(d);
    }

    @Override
    public synchronized void PrintXReport(IExceptionCallback callback) throws RemoteException {
        if (current != null) {
            fail(callback, 1, "Документ не закрыт");
            return;
        }
        print(dayDocument("XReport", userName));
    }

    @Override
    public synchronized void OpenDay(String cashier, IExceptionCallback callback) throws RemoteException {
        if (current != null) fail(callback, 1, "Документ не закрыт");
        else if (dayOpen) fail(callback, 6, "Смена открыта");
        else openDay(cashier);
    }

    @Override
    public synchronized void CloseDay(String cashier, IExceptionCallback callback) throws RemoteException {
        if (current != null) fail(callback, 1, "Документ не закрыт");
        else if (!dayOpen) fail(callback, 7, "Смена закрыта");
        else {
            print(dayDocument("CloseDay", cashier));
            dayOpen = false;
        }
    }
}
