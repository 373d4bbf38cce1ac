/*
 * Settles audited stock-in lines against lines of audited invoices, checks the effects on both
 * sides, then deletes the settlements and checks that those effects are undone. Stock-ins and
 * invoices come from the static helpers of StockInJobsTest and InvoiceJobsTest. Each settle call
 * posts one line, so each makes a settlement of its own, and settlementOf finds it again among
 * today's settlements by the stock-in line id. Tests that clear token to drop the session must
 * restore TOKEN before further calls.
 */
package cc.mirifen.pu;

import static cc.mirifen.pu.InvoiceJobsTest.auditedStockIn;
import static cc.mirifen.pu.InvoiceJobsTest.saveInvoice;
import static cc.mirifen.pu.InvoiceJobsTest.toInvoice;
import static cc.mirifen.pu.InvoiceJobsTest.toInvoiceRow;
import static cc.mirifen.pu.StockInJobsTest.firstLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** A stock-in line settled against an invoice line, and all of it undone by the delete. */
public class SettlementJobsTest extends ApiTestBase {

    private JSONArray stockToSettle() {
        // Stock-in lines of sup-002 for mat-003 and mat-002 still open to settle; a fully settled
        // line drops out of this list.
        return object(form("/stockin/settlementChoose", "csupid", "sup-002", "cmatids", "mat-003,mat-002"))
                .getJSONArray("rows");
    }

    /** the settlement whose lines settle that stock-in line, among today's: its list row and its lines */
    private JSONObject[] settlementOf(String stockLineId) {
        // Loads each of today's settlements' lines, one request per settlement, and answers the
        // first whose lines include the stock-in line, or null when none does.
        JSONArray settles = object(form("/settlement/loadSettles", "startDate", TODAY, "endDate", TODAY)).getJSONArray("rows");
        for (int i = 0; i < settles.size(); i++) {
            JSONArray items = object(form("/settlement/loadItems", "cHeadId", settles.getJSONObject(i).getString("cguid")))
                    .getJSONArray("rows");
            if (find(items, "cstockdetailid", stockLineId) != null) {
                // The second element is the settlement's first line, which the tests use as its
                // only line.
                return new JSONObject[] { settles.getJSONObject(i), items.getJSONObject(0) };
            }
        }
        return null;
    }

    private String[] auditedInvoice(JSONObject... toInvoiceRows) {
        // saveInvoice answers the invoice id at index 0 and its bill code at index 1; audit and
        // unaudit need both.
        String[] inv = saveInvoice(this, "sup-002", toInvoiceRows);
        assertTrue(object(form("/invoice/auditPurchaseInvoice", "ids", inv[0], "cBillCode", inv[1])).getBooleanValue("success"));
        return inv;
    }

    private JSONArray unsettledLines(String invoiceId) {
        // The data array holds the invoice lines still open to settle, with the code, line id,
        // quantity, price and amount that settle copies.
        return object(rest.getForObject("/invoice/getUnSettleDetails?cheadguid=" + invoiceId, String.class)).getJSONArray("data");
    }

    /** settles the invoice line's quantity of the stock-in line, in a settlement of its own */
    private void settle(String stockLineId, JSONObject invLine) {
        // Starts from the stock-in line as offered for settling and overlays the invoice side's
        // code, line id, quantity, unit price and amount.
        JSONObject settleLine = find(stockToSettle(), "cstockdetailid", stockLineId);
        settleLine.putAll(row("cinvcode", invLine.get("cinvcode"), "cinvdetailid", invLine.get("cinvdetailid"),
                "iunitqty", invLine.get("iunitqty"), "iunitprice", invLine.get("iunitprice"), "iamt", invLine.get("iamt")));
        assertTrue(object(json("/settlement/purchaseSettle", Arrays.asList(settleLine))).getBooleanValue("success"));
    }

    private boolean deleteSettlementOf(String stockLineId) {
        // Expects a settlement to cover the line; it deletes by that settlement's id together with
        // its bill code.
        JSONObject settlement = settlementOf(stockLineId)[0];
        return object(form("/settlement/deletePurchaseSettle", "delIds", settlement.getString("cguid"), "cBillCode",
                settlement.getString("cbillcode"))).getBooleanValue("success");
    }

    @Test
    public void settlementChangesCostAndFlagsAndItsDeleteUndoesThem() {
        // auditedStockIn answers the stock-in id, its bill code and its first line id, in that
        // order, as used below.
        String[] stockIn = auditedStockIn(this, "sup-002", "mat-003");
        JSONObject toInvoice = toInvoiceRow(this, stockIn[2]);
        // Price 12 on the 10 received gives amount 120, which the settlement then writes onto the
        // stock-in line as unit cost 12 and cost 120.
        toInvoice.putAll(row("iunitprice", 12, "iamt", 120));
        String[] inv = auditedInvoice(toInvoice);

        JSONObject settleLine = find(stockToSettle(), "cstockdetailid", stockIn[2]);
        assertQty(10, settleLine.get("iunitqty"));
        assertEquals(stockIn[1], settleLine.getString("cstockcode"));
        JSONObject invLine = unsettledLines(inv[0]).getJSONObject(0);
        settle(stockIn[2], invLine);

        JSONObject stockLine = firstLine(this, stockIn[0]);
        assertQty(10, stockLine.get("isettleqty"));
        assertQty(12, stockLine.get("iunitcost"));
        assertQty(120, stockLine.get("icost"));
        // With all 10 settled the line is no longer offered, the invoice head and line are flagged
        // isettle 1, its unsettled lines are refused with a message, and unaudit is refused
        // because a downstream document exists.
        assertNull(find(stockToSettle(), "cstockdetailid", stockIn[2]));
        assertEquals(1, toInvoice(this, inv[0]).getIntValue("isettle"));
        assertEquals(1, JSON.parseArray(form("/invoice/loadItems", "cHeadId", inv[0])).getJSONObject(0).getIntValue("isettle"));
        assertEquals("发票已结算，不能再次结算。",
                object(rest.getForObject("/invoice/getUnSettleDetails?cheadguid=" + inv[0], String.class)).getString("msg"));
        assertEquals("该单据已生成下游单据不能反审核",
                object(form("/invoice/auditPurchaseInvoice", "idsN", inv[0], "cBillCode", inv[1])).getString("msg"));

        JSONObject[] settlement = settlementOf(stockIn[2]);
        assertNotNull(settlement);
        String settleId = settlement[0].getString("cguid");
        assertEquals(settlement[0].getString("cbillcode"), object(form("/settlement/toPurchaseSettleBill", "cguid", settleId))
                .getJSONObject("purchaseSettlement").getString("cbillcode"));
        assertEquals(invLine.getString("cinvdetailid"), settlement[1].getString("cinvdetailid"));
        assertQty(120, settlement[1].get("iamt"));

        // Without a session the delete fails and the settled quantity stays 10.
        token = null;
        assertFalse(deleteSettlementOf(stockIn[2]));
        token = TOKEN;
        assertQty(10, firstLine(this, stockIn[0]).get("isettleqty"));
        // With the session back the delete sets settled quantity and cost to 0, offers the line
        // again, clears both invoice flags and lets the invoice be unaudited.
        assertTrue(deleteSettlementOf(stockIn[2]));
        stockLine = firstLine(this, stockIn[0]);
        assertQty(0, stockLine.get("isettleqty"));
        assertQty(0, stockLine.get("icost"));
        assertNotNull(find(stockToSettle(), "cstockdetailid", stockIn[2]));
        assertEquals(0, JSON.parseArray(form("/invoice/loadItems", "cHeadId", inv[0])).getJSONObject(0).getIntValue("isettle"));
        assertEquals(0, toInvoice(this, inv[0]).getIntValue("isettle"));
        assertNull(settlementOf(stockIn[2]));
        assertTrue(object(form("/invoice/auditPurchaseInvoice", "idsN", inv[0], "cBillCode", inv[1])).getBooleanValue("success"));
    }

    @Test
    public void anInvoiceStaysSettledWhileAnotherSettlementCoversOneOfItsLines() {
        String[] first = auditedStockIn(this, "sup-002", "mat-003");
        String[] second = auditedStockIn(this, "sup-002", "mat-002");
        // Two stock-ins of sup-002 each feed one line of a single invoice, and each line is
        // settled in its own settlement.
        String[] inv = auditedInvoice(toInvoiceRow(this, first[2]), toInvoiceRow(this, second[2]));
        JSONArray invLines = unsettledLines(inv[0]);
        settle(first[2], find(invLines, "cslineid", first[2]));
        settle(second[2], find(invLines, "cslineid", second[2]));
        // With one settlement deleted, the other still covers a line of the invoice, so its head
        // stays flagged settled and unaudit is still refused.
        assertTrue(deleteSettlementOf(first[2]));
        assertEquals(1, toInvoice(this, inv[0]).getIntValue("isettle"));
        assertEquals("该单据已生成下游单据不能反审核",
                object(form("/invoice/auditPurchaseInvoice", "idsN", inv[0], "cBillCode", inv[1])).getString("msg"));
    }

    /** the line of an audited invoice of part of the stock-in line, at that price */
    private JSONObject partInvoiceLine(String stockLineId, int qty, double price) {
        JSONObject toInvoice = toInvoiceRow(this, stockLineId);
        // Quantity and amount are overridden so the invoice covers only part of the stock-in line;
        // the amount is qty times price, computed as a double.
        toInvoice.putAll(row("iqty", qty, "iunitqty", qty, "iunitprice", price, "iamt", qty * price));
        return unsettledLines(auditedInvoice(toInvoice)[0]).getJSONObject(0);
    }

    @Test
    public void aLineSettledInTwoSettlementsCostsBothAmountsUntilBothAreDeleted() {
        String[] stockIn = auditedStockIn(this, "sup-002", "mat-003");
        // 6 at 5.5 and 4 at 5 settle all 10 in two settlements, costing 33 + 20 = 53.
        settle(stockIn[2], partInvoiceLine(stockIn[2], 6, 5.5));
        settle(stockIn[2], partInvoiceLine(stockIn[2], 4, 5));
        JSONObject stockLine = firstLine(this, stockIn[0]);
        assertQty(10, stockLine.get("isettleqty"));
        assertQty(53, stockLine.get("icost"));
        // Each call deletes whichever covering settlement settlementOf finds first, so two calls
        // remove both.
        assertTrue(deleteSettlementOf(stockIn[2]));
        assertTrue(deleteSettlementOf(stockIn[2]));
        stockLine = firstLine(this, stockIn[0]);
        assertQty(0, stockLine.get("isettleqty"));
        assertQty(0, stockLine.get("icost"));
    }

    @Test
    public void emptyListsDeleteNothingAndFilterNothing() {
        String[] stockIn = auditedStockIn(this, "sup-002", "mat-002");
        // An empty bill code list answers success yet deletes nothing: the stock-in is still
        // listed by its own code range.
        assertTrue(object(form("/stockin/deleteMultStockinOrders", "cBillCode", "")).getBooleanValue("success"));
        assertEquals(1, object(form("/stockin/loadPuStockIn", "startCode", stockIn[1], "endCode", stockIn[1]))
                .getJSONArray("rows").size());
        // Without cmatids the list is not narrowed by material, so the mat-002 line is still
        // found.
        assertNotNull(find(object(form("/stockin/settlementChoose", "csupid", "sup-002")).getJSONArray("rows"),
                "cstockdetailid", stockIn[2]));
    }
}
