/*
 * Runs the purchase stock-in and return endpoints over HTTP and checks what they write, both
 * through later API reads and through direct SQL on the warehouse tables. The static helpers line,
 * saveStockIn, audit and firstLine take the ApiTestBase instance and are used in sequence: build a
 * line, save a document under a fresh bill code, then audit it with iStatus 1 or unaudit it with
 * 0. Each test names its batch with a letter plus System.nanoTime(), so per-batch stock sums see
 * only that test's rows. Within a test the order of calls matters: a return needs an audited
 * stock-in, and the stock-in can be unaudited only after its returns are gone.
 */
package cc.mirifen.pu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Stock-ins and returns, their counters on orders and stock-ins, and the warehouse calls of the audit. */
public class StockInJobsTest extends ApiTestBase {

    /**
     * Reads wms_current_stock, wms_batch_amount and wms_stock_detail directly, to check warehouse
     * effects of an audit that no endpoint called here returns.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /** a line in store-01 / unit-01 at price 10, with a batch produced 2026-01-01 and expiring 2028-01-01 */
    static Map<String, Object> line(String matId, String batch, int qty) {
        return row("matId", matId, "storeId", "store-01", "unitId", "unit-01", "iqty", qty, "iunitqty", qty,
                "iunitprice", 10, "iamt", qty * 10, "cbatchname", batch, "dcreatetime", "2026-01-01",
                "dexpiretime", "2028-01-01", "dqualityday", 731, "linenumber", 1);
    }

    /** saves a new stock-in (itype 0) or return (1) of the supplier with these lines: {cguid, cbillcode} */
    @SafeVarargs
    static String[] saveStockIn(ApiTestBase t, int itype, String supplier, Map<String, Object>... lines) {
        String code = object(t.form("/stockin/toStockin", "itype", "" + itype))
                .getJSONObject("puStockIn").getString("cbillcode");
        Map<String, Object> head = row("cbillcode", code, "itype", itype, "ddate", TODAY, "csupplierid", supplier,
                "ibillgen", 1);
        JSONObject saved = object(t.json("/stockin/saveOrUpdate", row("puStockIn", head, "add", Arrays.asList(lines))));
        assertTrue(saved.toJSONString(), saved.getBooleanValue("success"));
        return new String[] { saved.getString("data"), code };
    }

    /**
     * iStatus 1 audits and 0 unaudits. doc[0] and doc[1] may each carry several ids or codes
     * joined by commas, so one call can audit several documents. The whole answer is returned so
     * callers can check success or msg.
     */
    static JSONObject audit(ApiTestBase t, String[] doc, int itype, int iStatus) {
        return object(t.form("/stockin/auditPurStockIn", "cguid", doc[0], "iStatus", "" + iStatus, "itype", "" + itype,
                "cBillCode", doc[1]));
    }

    /** the first line of a stock-in, as the grid loads it */
    static JSONObject firstLine(ApiTestBase t, String headId) {
        // Expects at least one line: on an empty rows array getJSONObject(0) throws instead of
        // returning null.
        return object(t.form("/stockin/loadItems", "cHeadId", headId)).getJSONArray("rows").getJSONObject(0);
    }

    /**
     * COALESCE turns the empty sum of a batch with no stock rows into 0, so a fully unaudited
     * batch reads 0 rather than null.
     */
    private BigDecimal stock(String batch) {
        return jdbc.queryForObject("SELECT COALESCE(SUM(iunitqty),0) FROM wms_current_stock WHERE store_id='store-01'"
                + " AND mat_id='mat-001' AND cbatchname=?", BigDecimal.class, batch);
    }

    /**
     * /order/loadItems answers a bare JSON array, unlike /stockin/loadItems, which wraps its lines
     * in rows; this method takes the first order line.
     */
    private JSONObject orderLine(String orderId) {
        return JSON.parseArray(form("/order/loadItems", "cHeadId", orderId)).getJSONObject(0);
    }

    /**
     * index picks the order line, and the raw istockinqty value is handed to assertQty
     * unconverted.
     */
    private Object stockedQty(String orderId, int index) {
        return JSON.parseArray(form("/order/loadItems", "cHeadId", orderId)).getJSONObject(index).get("istockinqty");
    }

    @Test
    public void stockInFromAnOrderIsListedAuditedUnauditedAndDeleted() {
        String orderCode = object(form("/order/toPurchaseOrder")).getJSONObject("purchaseOrder").getString("cbillcode");
        Map<String, Object> orderLine = row("matId", "mat-001", "storeId", "store-01", "unitId", "unit-01",
                "iqty", 10, "iunitqty", 10, "iunitprice", 10, "iamt", 100, "linenumber", 1);
        String orderId = object(json("/order/saveOrUpdate", row("purchaseOrder", row("cbillcode", orderCode,
                "ddate", TODAY, "csupplierid", "sup-001"), "add", Arrays.asList(orderLine)))).getString("data");
        assertTrue(object(form("/order/auditPurchaseOrder", "ids", orderId, "cBillCode", orderCode)).getBooleanValue("success"));
        String orderLineId = orderLine(orderId).getString("cguid");

        String batch = "B" + System.nanoTime();
        Map<String, Object> fromOrder = line("mat-001", batch, 6);
        // csmainid, cslineid and csbilltype PU_ORDER tie this line to the order line, which is
        // what moves that line's istockinqty.
        fromOrder.putAll(row("ibillgen", 1, "csmainid", orderId, "cslineid", orderLineId, "csbilltype", "PU_ORDER"));
        String[] doc = saveStockIn(this, 0, "sup-001", fromOrder);
        assertTrue(doc[1].startsWith("CGRKD"));
        assertQty(6, orderLine(orderId).get("istockinqty"));

        JSONArray listed = object(form("/stockin/loadPuStockIn", "itype", "0", "startCode", doc[1], "endCode", doc[1],
                "supplierid", "sup-001", "material", "mat-001", "page", "1", "rows", "20")).getJSONArray("rows");
        assertEquals(1, listed.size());
        assertEquals(doc[0], listed.getJSONObject(0).getString("cguid"));
        // The same code listed under itype 1 finds nothing, so the list separates stock-ins from
        // returns by itype.
        assertEquals(0, object(form("/stockin/loadPuStockIn", "itype", "1", "startCode", doc[1], "endCode", doc[1]))
                .getJSONArray("rows").size());
        assertEquals(doc[1], object(form("/stockin/toStockin", "itype", "0", "cguid", doc[0]))
                .getJSONObject("puStockIn").getString("cbillcode"));
        JSONObject item = firstLine(this, doc[0]);
        assertEquals("医用口罩", item.getString("matName"));
        assertQty(6, item.get("iunitqty"));

        // Without a cguid the existing code counts as taken: success is false and data proposes a
        // different code. With the document's own cguid the same code is accepted.
        JSONObject duplicate = object(form("/stockin/checkBillCode", "cbillcode", doc[1], "itype", "0"));
        assertFalse(duplicate.getBooleanValue("success"));
        assertNotEquals(doc[1], duplicate.getString("data"));
        assertTrue(object(form("/stockin/checkBillCode", "cguid", doc[0], "cbillcode", doc[1], "itype", "0"))
                .getBooleanValue("success"));

        assertTrue(audit(this, doc, 0, 1).getBooleanValue("success"));
        assertQty(6, stock(batch));
        assertQty(6, jdbc.queryForObject("SELECT iunitqty FROM wms_batch_amount WHERE cmatid='mat-001' AND cbatchname=?",
                BigDecimal.class, batch));
        assertQty(6, jdbc.queryForObject("SELECT SUM(iunitqty) FROM wms_stock_detail WHERE csmainid=?", BigDecimal.class, doc[0]));
        assertEquals(1, object(form("/stockin/loadPuStockIn", "itype", "0", "iStatus", "1", "startCode", doc[1],
                "endCode", doc[1])).getJSONArray("rows").size());

        assertTrue(audit(this, doc, 0, 0).getBooleanValue("success"));
        assertQty(0, stock(batch));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM wms_stock_detail WHERE csmainid=?", Integer.class, doc[0]));

        assertTrue(object(form("/stockin/deleteMultStockinOrders", "ids", doc[0], "cBillCode", doc[1])).getBooleanValue("success"));
        assertQty(0, orderLine(orderId).get("istockinqty"));
        assertEquals(0, object(form("/stockin/loadPuStockIn", "startCode", doc[1], "endCode", doc[1])).getJSONArray("rows").size());
    }

    @Test
    public void returnsFollowTheStockAndTheStockInLine() {
        String batch = "R" + System.nanoTime();
        String[] stockIn = saveStockIn(this, 0, "sup-001", line("mat-001", batch, 10));
        assertTrue(audit(this, stockIn, 0, 1).getBooleanValue("success"));
        String lineId = firstLine(this, stockIn[0]).getString("cguid");

        JSONObject chosen = find(object(rest.getForObject("/stockin/chooseStockins", String.class)).getJSONArray("rows"), "cguid", lineId);
        assertQty(10, chosen.get("iunitqty"));
        // The chosen row keeps its other fields and its link to the stock-in line. Only quantity
        // and amount are overwritten, and 4 at 10 gives 40.
        chosen.putAll(row("iqty", 4, "iunitqty", 4, "iamt", 40));
        String[] ret = saveStockIn(this, 1, "sup-001", chosen);
        assertFalse(ret[1].startsWith("CGRKD"));
        assertQty(4, firstLine(this, stockIn[0]).get("ireturnqty"));
        assertQty(6, find(object(rest.getForObject("/stockin/chooseStockins", String.class)).getJSONArray("rows"), "cguid", lineId).get("iunitqty"));
        assertEquals("该单据已生成下游单据不能反审核", audit(this, stockIn, 0, 0).getString("msg"));

        assertTrue(audit(this, ret, 1, 1).getBooleanValue("success"));
        assertQty(6, stock(batch));
        assertQty(-4, jdbc.queryForObject("SELECT SUM(iunitqty) FROM wms_stock_detail WHERE csmainid=?", BigDecimal.class, ret[0]));

        chosen.putAll(row("iqty", 7, "iunitqty", 7, "iamt", 70));
        String[] tooMuch = saveStockIn(this, 1, "sup-001", chosen);
        JSONObject refused = audit(this, tooMuch, 1, 1);
        assertFalse(refused.getBooleanValue("success"));
        assertEquals("医用口罩的现存量是6.0不足无法审核", refused.getString("msg"));
        assertQty(6, stock(batch));

        // Undoing runs in reverse: delete the refused return, then unaudit and delete the audited
        // one. That brings stock back to 10 and ireturnqty to 0, and only after it can the
        // stock-in be unaudited.
        assertTrue(object(form("/stockin/deleteMultStockinOrders", "ids", tooMuch[0], "cBillCode", tooMuch[1])).getBooleanValue("success"));
        assertQty(4, firstLine(this, stockIn[0]).get("ireturnqty"));
        assertTrue(audit(this, ret, 1, 0).getBooleanValue("success"));
        assertQty(10, stock(batch));
        assertTrue(object(form("/stockin/deleteMultStockinOrders", "ids", ret[0], "cBillCode", ret[1])).getBooleanValue("success"));
        assertQty(0, firstLine(this, stockIn[0]).get("ireturnqty"));
        assertTrue(audit(this, stockIn, 0, 0).getBooleanValue("success"));
        assertQty(0, stock(batch));
    }

    @Test
    public void aBatchWhoseDatesDifferIsRefused() {
        String batch = "D" + System.nanoTime();
        assertTrue(audit(this, saveStockIn(this, 0, "sup-001", line("mat-001", batch, 5)), 0, 1).getBooleanValue("success"));
        Map<String, Object> other = line("mat-001", batch, 3);
        other.putAll(row("dcreatetime", "2026-03-01", "dexpiretime", "2028-03-01"));
        String[] second = saveStockIn(this, 0, "sup-001", other);
        JSONObject refused = audit(this, second, 0, 1);
        assertFalse(refused.getBooleanValue("success"));
        assertTrue(refused.getString("msg"), refused.getString("msg").contains("已存在相同的批次，到期日期2028-01-01必须相同"));
        assertQty(5, stock(batch));
        assertEquals(0, object(form("/stockin/loadPuStockIn", "iStatus", "1", "startCode", second[1], "endCode", second[1]))
                .getJSONArray("rows").size());
        Map<String, Object> sameMade = line("mat-001", batch, 3);
        sameMade.put("dexpiretime", "2028-03-01");
        assertFalse(audit(this, saveStockIn(this, 0, "sup-001", sameMade), 0, 1).getBooleanValue("success"));
        assertQty(5, stock(batch));
    }

    @Test
    public void resavingAStockInKeepsTheStockedQuantityOfItsOtherLinesAndTakesBackThatOfDeletedOnes() {
        String orderId = object(json("/order/saveOrUpdate", row("purchaseOrder", row("cbillcode", "PO" + System.nanoTime(),
                "csupplierid", "sup-001"), "add", Arrays.asList(row("matId", "mat-001", "unitId", "unit-01", "iqty", 10,
                "iunitqty", 10, "linenumber", 1), row("matId", "mat-002", "unitId", "unit-01", "iqty", 10, "iunitqty", 10,
                "linenumber", 2))))).getString("data");
        JSONArray orderLines = JSON.parseArray(form("/order/loadItems", "cHeadId", orderId));
        Map<String, Object> first = line("mat-001", "B" + System.nanoTime(), 4);
        Map<String, Object> second = line("mat-002", "B" + System.nanoTime(), 5);
        first.putAll(row("ibillgen", 1, "csmainid", orderId, "cslineid", orderLines.getJSONObject(0).getString("cguid"), "csbilltype", "PU_ORDER"));
        second.putAll(row("ibillgen", 1, "csmainid", orderId, "cslineid", orderLines.getJSONObject(1).getString("cguid"),
                "csbilltype", "PU_ORDER", "linenumber", 2));
        String[] doc = saveStockIn(this, 0, "sup-001", first, second);
        JSONArray docLines = object(form("/stockin/loadItems", "cHeadId", doc[0])).getJSONArray("rows");
        Map<String, Object> head = row("cguid", doc[0], "cbillcode", doc[1], "itype", 0, "ibillgen", 1);
        first.putAll(row("cguid", docLines.getJSONObject(0).getString("cguid"), "iqty", 6, "iunitqty", 6));
        json("/stockin/saveOrUpdate", row("puStockIn", head, "modify", Arrays.asList(first)));
        assertQty(6, stockedQty(orderId, 0));
        json("/stockin/saveOrUpdate", row("puStockIn", head, "del", Arrays.asList(docLines.getJSONObject(1).getString("cguid"))));
        assertQty(0, stockedQty(orderId, 1));
        form("/stockin/deleteMultStockinOrders", "ids", doc[0], "cBillCode", doc[1]);
        assertQty(0, stockedQty(orderId, 0));
    }

    @Test
    public void withoutASessionNothingIsSavedOrUnaudited() {
        String batch = "N" + System.nanoTime();
        String[] doc = saveStockIn(this, 0, "sup-001", line("mat-001", batch, 5));
        assertTrue(audit(this, doc, 0, 1).getBooleanValue("success"));
        token = null;
        assertEquals("获取用户信息异常", object(json("/stockin/saveOrUpdate", row("puStockIn", row("cbillcode", "CGRKD", "itype", 0))))
                .getString("msg"));
        assertEquals("获取用户信息异常", audit(this, doc, 0, 0).getString("msg"));
        token = TOKEN;
        assertQty(5, stock(batch));
    }

    @Test
    public void aRefusedReturnAmongSeveralAuditedTogetherIsReported() {
        String batch = "S" + System.nanoTime();
        assertTrue(audit(this, saveStockIn(this, 0, "sup-001", line("mat-001", batch, 10)), 0, 1).getBooleanValue("success"));
        String[] fits = saveStockIn(this, 1, "sup-001", line("mat-001", batch, 3));
        String[] tooMuch;
        do { // the service takes the ids in a HashSet's order: the refused one must not be the last
            tooMuch = saveStockIn(this, 1, "sup-001", line("mat-001", batch, 20));
        } while (!new HashSet<String>(Arrays.asList(tooMuch[0], fits[0])).iterator().next().equals(tooMuch[0]));
        JSONObject answer = audit(this, new String[] { tooMuch[0] + "," + fits[0], tooMuch[1] + "," + fits[1] }, 1, 1);
        // 10.0 is the stock before either return takes effect.
        assertEquals("医用口罩的现存量是10.0不足无法审核", answer.getString("msg"));
    }
}
