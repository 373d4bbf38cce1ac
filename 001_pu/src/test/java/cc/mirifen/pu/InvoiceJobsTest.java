/*
 * Drives the invoice endpoints through the stock-in ones: a stock-in is saved and audited with
 * StockInJobsTest's helpers, its lines are taken from the list of stock-in lines to invoice,
 * edited and saved as invoice lines, and the stock-in line's iinvoiceqty is read back after each
 * change. The checks cover that saving adds to the invoiced quantity, modifying a line replaces
 * its share, and deleting a line or the whole invoice takes the quantity back. The static helpers
 * take the test instance as a parameter, so other test classes can reuse them with their own
 * session and RestTemplate. The lifecycle test also follows an audited invoice into the settlement
 * lists and back out by unauditing it.
 */
package cc.mirifen.pu;

import static cc.mirifen.pu.StockInJobsTest.audit;
import static cc.mirifen.pu.StockInJobsTest.firstLine;
import static cc.mirifen.pu.StockInJobsTest.line;
import static cc.mirifen.pu.StockInJobsTest.saveStockIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Invoices made from stock-in lines and the invoiced quantity they keep. */
public class InvoiceJobsTest extends ApiTestBase {

    /** an audited stock-in of 10 of the material from the supplier: {cguid, cbillcode, line cguid} */
    static String[] auditedStockIn(ApiTestBase t, String supplier, String matId) {
        // The line gets a fresh nanoTime-based value so repeated runs don't collide; its quantity
        // of 10 is the starting point of every invoiced quantity checked here.
        String[] doc = saveStockIn(t, 0, supplier, line(matId, "I" + System.nanoTime(), 10));
        assertTrue(audit(t, doc, 0, 1).getBooleanValue("success"));
        // The third element is the id of the stock-in's first line, which toInvoiceRow needs to
        // find that line in the list to invoice.
        return new String[] { doc[0], doc[1], firstLine(t, doc[0]).getString("cguid") };
    }

    /** saves a new invoice of the supplier from stock-in lines chosen for invoicing: {cguid, cbillcode} */
    @SafeVarargs
    static String[] saveInvoice(ApiTestBase t, String supplier, Map<String, Object>... lines) {
        // Opening toPurchaseInvoice without a cguid answers a new invoice with the next bill code,
        // which the saved invoice then uses.
        String code = object(t.form("/invoice/toPurchaseInvoice")).getJSONObject("purchaseInvoice").getString("cbillcode");
        Map<String, Object> head = row("cbillcode", code, "ddate", TODAY, "csupplierid", supplier, "ibillgen", 1);
        // The lines go under "add" as rows from the list to invoice, carrying their source ids
        // csmainid and cslineid; the assertion message shows the whole answer when the save fails.
        JSONObject saved = object(t.json("/invoice/saveOrUpdate", row("purchaseInvoice", head, "add", Arrays.asList(lines))));
        assertTrue(saved.toJSONString(), saved.getBooleanValue("success"));
        // On success, data holds the new invoice's cguid.
        return new String[] { saved.getString("data"), code };
    }

    static JSONObject toInvoice(ApiTestBase t, String cguid) {
        return object(t.form("/invoice/toPurchaseInvoice", "cguid", cguid)).getJSONObject("purchaseInvoice");
    }

    /** the row that chooses that stock-in line for an invoice */
    static JSONObject toInvoiceRow(ApiTestBase t, String stockLineId) {
        // The whole list is fetched and the row picked by cslineid, answering null when the line
        // isn't offered; the row's iunitqty is the quantity still open for invoicing, 10 before
        // any invoice and 6 after invoicing 4.
        return find(object(t.rest.getForObject("/stockin/chooseStockinsToInvoice", String.class)).getJSONArray("rows"),
                "cslineid", stockLineId);
    }

    /** the invoiced quantity of the stock-in's line of that material */
    private Object invoiced(String stockInId, String matId) {
        // This throws NullPointerException when the stock-in has no line of that material, since
        // find answers null.
        return find(object(form("/stockin/loadItems", "cHeadId", stockInId)).getJSONArray("rows"), "matId", matId).get("iinvoiceqty");
    }

    @Test
    public void resavingAnInvoiceKeepsTheInvoicedQuantityOfItsOtherLinesAndTakesBackThatOfDeletedOnes() {
        // Two lines of 10 each, one per material, so each material's invoiced quantity can be
        // followed on its own.
        String[] stockIn = saveStockIn(this, 0, "sup-001", line("mat-001", "I" + System.nanoTime(), 10),
                line("mat-002", "I" + System.nanoTime(), 10));
        assertTrue(audit(this, stockIn, 0, 1).getBooleanValue("success"));
        JSONArray stockLines = object(form("/stockin/loadItems", "cHeadId", stockIn[0])).getJSONArray("rows");
        JSONObject first = toInvoiceRow(this, find(stockLines, "matId", "mat-001").getString("cguid"));
        JSONObject second = toInvoiceRow(this, find(stockLines, "matId", "mat-002").getString("cguid"));
        // putAll overwrites the quantities of the chosen rows: 4 of mat-001 and 5 of mat-002 are
        // invoiced.
        first.putAll(row("iqty", 4, "iunitqty", 4));
        second.putAll(row("iqty", 5, "iunitqty", 5));
        String[] inv = saveInvoice(this, "sup-001", first, second);
        JSONArray invLines = JSON.parseArray(form("/invoice/loadItems", "cHeadId", inv[0]));
        // A head with only cguid and ibillgen makes the next saves update the existing invoice.
        Map<String, Object> head = row("cguid", inv[0], "ibillgen", 1);
        // The modify row reuses the chosen row with the invoice line's cguid put in; raising 4 to
        // 6 must leave iinvoiceqty at 6, not 4 + 6 = 10, so the old quantity is taken back before
        // the new one is added.
        first.putAll(row("cguid", find(invLines, "matId", "mat-001").getString("cguid"), "iqty", 6, "iunitqty", 6));
        json("/invoice/saveOrUpdate", row("purchaseInvoice", head, "modify", Arrays.asList(first)));
        assertQty(6, invoiced(stockIn[0], "mat-001"));
        // The del list holds only line ids; removing the line of 5 must bring mat-002's invoiced
        // quantity back to 0.
        json("/invoice/saveOrUpdate", row("purchaseInvoice", head, "del", Arrays.asList(find(invLines, "matId", "mat-002").getString("cguid"))));
        assertQty(0, invoiced(stockIn[0], "mat-002"));
        // Deleting the whole invoice takes back the 6 still invoiced on mat-001.
        form("/invoice/deletePurchaseInvoice", "delIds", inv[0], "cBillCode", inv[1]);
        assertQty(0, invoiced(stockIn[0], "mat-001"));
    }

    @Test
    public void withoutASessionNothingIsSavedOrDeleted() {
        String[] stockIn = auditedStockIn(this, "sup-001", "mat-002");
        String[] inv = saveInvoice(this, "sup-001", toInvoiceRow(this, stockIn[2]));
        // Without a session both the save and the delete answer the same message instead of
        // acting.
        token = null;
        assertEquals("获取用户信息异常", object(json("/invoice/saveOrUpdate", row("purchaseInvoice", row("cbillcode", "x"))))
                .getString("msg"));
        assertEquals("获取用户信息异常", object(form("/invoice/deletePurchaseInvoice", "delIds", inv[0], "cBillCode", inv[1]))
                .getString("msg"));
        // The session is restored only to read back: the invoice still exists with its code.
        token = TOKEN;
        assertEquals(inv[1], toInvoice(this, inv[0]).getString("cbillcode"));
        // The chosen row was saved unchanged, so it invoiced all 10, and the refused delete took
        // none of it back.
        assertQty(10, firstLine(this, stockIn[0]).get("iinvoiceqty"));
    }

    @Test
    public void invoiceFromAStockInIsSavedListedAuditedAndDeleted() {
        String[] stockIn = auditedStockIn(this, "sup-001", "mat-002");
        JSONObject chosen = toInvoiceRow(this, stockIn[2]);
        // Before any invoice the row offers the full 10, and csmainid links it to the stock-in
        // head.
        assertQty(10, chosen.get("iunitqty"));
        assertEquals(stockIn[0], chosen.getString("csmainid"));
        // iamt 40 is set by the test together with quantity 4; the service's own amount is not
        // checked.
        chosen.putAll(row("iqty", 4, "iunitqty", 4, "iamt", 40));
        String[] inv = saveInvoice(this, "sup-001", chosen);
        assertQty(4, firstLine(this, stockIn[0]).get("iinvoiceqty"));
        // The quantity still open is 10 − 4 = 6.
        assertQty(6, toInvoiceRow(this, stockIn[2]).get("iunitqty"));

        // The filters combine a one-code range, status 0 for unaudited, supplier and material,
        // with page 1 of 10 rows; exactly this invoice must match.
        JSONArray listed = object(form("/invoice/loadPurchaseInvoice", "startCode", inv[1], "endCode", inv[1],
                "iStatus", "0", "supplierid", "sup-001", "material", "mat-002", "page", "1", "rows", "10")).getJSONArray("rows");
        assertEquals(1, listed.size());
        assertEquals(inv[0], listed.getJSONObject(0).getString("cguid"));
        assertEquals(inv[1], toInvoice(this, inv[0]).getString("cbillcode"));
        // A newly saved invoice starts with isettle 0.
        assertEquals(0, toInvoice(this, inv[0]).getIntValue("isettle"));
        JSONArray items = JSON.parseArray(form("/invoice/loadItems", "cHeadId", inv[0]));
        assertEquals(1, items.size());
        // The invoice line carries the name of material mat-002 and links back to the stock-in
        // line through cslineid.
        assertEquals("消毒液", items.getJSONObject(0).getString("matName"));
        assertEquals(stockIn[2], items.getJSONObject(0).getString("cslineid"));
        String invLineId = items.getJSONObject(0).getString("cguid");

        // Checking an existing code without a cguid fails and proposes a different code in data;
        // with the invoice's own cguid the same code is accepted.
        JSONObject duplicate = object(form("/invoice/checkBillCode", "cbillcode", inv[1]));
        assertFalse(duplicate.getBooleanValue("success"));
        assertNotEquals(inv[1], duplicate.getString("data"));
        assertTrue(object(form("/invoice/checkBillCode", "cguid", inv[0], "cbillcode", inv[1])).getBooleanValue("success"));

        // An unaudited invoice has no unsettled details; after the audit its line is offered for
        // settlement and its details show the invoiced 4.
        assertFalse(object(rest.getForObject("/invoice/getUnSettleDetails?cheadguid=" + inv[0], String.class)).getBooleanValue("success"));
        assertTrue(object(form("/invoice/auditPurchaseInvoice", "ids", inv[0], "cBillCode", inv[1])).getBooleanValue("success"));
        assertNotNull(find(object(form("/invoice/chooseInvoiceSettlement")).getJSONArray("rows"), "cinvdetailid", invLineId));
        JSONObject unsettled = object(rest.getForObject("/invoice/getUnSettleDetails?cheadguid=" + inv[0], String.class));
        assertEquals(invLineId, unsettled.getJSONArray("data").getJSONObject(0).getString("cinvdetailid"));
        assertQty(4, unsettled.getJSONArray("data").getJSONObject(0).get("iunitqty"));

        // idsN unaudits the invoice and clears the checker.
        assertTrue(object(form("/invoice/auditPurchaseInvoice", "idsN", inv[0], "cBillCode", inv[1])).getBooleanValue("success"));
        assertNull(toInvoice(this, inv[0]).getString("cchecker"));
        // Deleting the invoice takes the 4 back from the stock-in line and leaves no invoice
        // lines.
        assertTrue(object(form("/invoice/deletePurchaseInvoice", "delIds", inv[0], "cBillCode", inv[1])).getBooleanValue("success"));
        assertQty(0, firstLine(this, stockIn[0]).get("iinvoiceqty"));
        assertEquals(0, JSON.parseArray(form("/invoice/loadItems", "cHeadId", inv[0])).size());
    }
}
