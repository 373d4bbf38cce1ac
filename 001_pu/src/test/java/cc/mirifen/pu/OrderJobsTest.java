/*
 * Exercises the purchase order endpoints with a session: saving with add, modify and del line
 * lists, list filters, opening, audit and unaudit, closing lines and whole orders, the list of
 * lines to choose, price lookup, bill code checks and supplier references. Orders made from plan
 * lines carry the plan's head and line ids, and after every save or delete the plan's iorderqty is
 * read to check that the quantity ordered against each plan line is added, replaced and taken
 * back. The bill relation client is called directly to add and remove a relation to a stock-in, so
 * the unaudit refusal can be tested without saving a stock-in. Codes and ids built from nanoTime
 * keep each run's rows apart in the database shared by all runs.
 */
package cc.mirifen.pu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cc.mirifen.pu.apiinvoke.BillGenServiceClient;
import cc.mirifen.sys.entity.BillGenRelationMain;

/** Purchase orders, without the export. */
public class OrderJobsTest extends ApiTestBase {

    /**
     * Used only to add and delete one bill relation directly in the unaudit test.
     */
    @Autowired
    private BillGenServiceClient billGen;

    /**
     * Every line uses unit-01, store-01, unit price 2 and tax rate 13; only the line number,
     * material and quantity vary.
     */
    private static Map<String, Object> line(int lineNumber, String matId, int qty) {
        return row("linenumber", lineNumber, "matId", matId, "unitId", "unit-01", "storeId", "store-01", "iqty", qty,
                "iunitqty", qty, "iunitprice", 2, "itaxrate", 13);
    }

    /** an order line taken from a plan line */
    private static Map<String, Object> fromPlan(JSONObject planLine, int qty) {
        // The order line keeps the plan line's number and material; qty is the amount to be added
        // to that plan line's iorderqty.
        Map<String, Object> line = line(planLine.getIntValue("linenumber"), planLine.getString("matId"), qty);
        line.put("ibillgen", 1);
        // csmainid, cslineid and csbilltype PU_PLAN name the source plan head and line, which the
        // service needs to update that plan line's ordered quantity.
        line.put("csmainid", planLine.getString("cheadguid"));
        line.put("cslineid", planLine.getString("cguid"));
        line.put("csbilltype", "PU_PLAN");
        return line;
    }

    private String save(Map<String, Object> head, Object... lines) {
        // data is the saved order's cguid; when the save fails it is absent and the following
        // assertions fail instead.
        return object(json("/order/saveOrUpdate", row("purchaseOrder", head, "add", Arrays.asList(lines)))).getString("data");
    }

    private String save(String code, String supplier, Object... lines) {
        // The remark equals the bill code so a remark filter finds only this order, and emp-t is
        // the employee the filter test searches for.
        return save(row("cbillcode", code, "csupplierid", supplier, "cremark", code, "cemployeeid", "emp-t"), lines);
    }

    private JSONArray items(String orderId) {
        return JSON.parseArray(form("/order/loadItems", "cHeadId", orderId));
    }

    /**
     * getJSONObject answers null when no order is stored under that id, as after a delete.
     */
    private JSONObject open(String orderId) {
        return object(form("/order/toPurchaseOrder", "cguid", orderId)).getJSONObject("purchaseOrder");
    }

    private JSONArray list(String... filters) {
        return object(form("/order/loadPurchaseOrder", filters)).getJSONArray("rows");
    }

    private JSONObject chosen(String lineId) {
        // Null when the line isn't offered, as for an unaudited order or a closed line.
        return find(object(rest.getForObject("/order/chooseOrders", String.class)).getJSONArray("rows"), "cslineid", lineId);
    }

    /**
     * getIntValue answers 0 when iorderqty is absent.
     */
    private static int orderedQty(JSONArray planItems, int index) {
        return planItems.getJSONObject(index).getIntValue("iorderqty");
    }

    @Test
    public void listFiltersByRemarkSupplierEmployeeMaterialAndStatus() {
        String code = "PO" + System.nanoTime();
        String id = save(code, "sup-001", line(2, "mat-002", 1));
        JSONArray rows = list("remark", code);
        assertEquals(1, rows.size());
        assertEquals(id, rows.getJSONObject(0).getString("cguid"));
        assertEquals("S001", rows.getJSONObject(0).getString("csuppliercode"));
        // All filters together still match the order.
        assertEquals(1, list("remark", code, "supplierid", "sup-001", "employee", "emp-t", "material", "mat-002",
                "iStatus", "0", "startCode", code, "endCode", code).size());
        // Each mismatched filter alone empties the list: another supplier, another material, or
        // status 1 while the order is still unaudited.
        assertEquals(0, list("remark", code, "supplierid", "sup-002").size());
        assertEquals(0, list("remark", code, "material", "mat-001").size());
        assertEquals(0, list("remark", code, "iStatus", "1").size());
    }

    @Test
    public void openShowsNextCodeOrTheStoredOrder() {
        // Without a cguid the endpoint proposes a non-empty next code for a new order.
        assertFalse(object(form("/order/toPurchaseOrder")).getJSONObject("purchaseOrder").getString("cbillcode").isEmpty());
        String code = "PO" + System.nanoTime();
        // A row with an empty matId is passed as a line; the next test shows such a row is not
        // saved.
        String id = save(code, "sup-001", row("matId", ""));
        assertEquals(code, open(id).getString("cbillcode"));
        assertEquals(0, open(id).getIntValue("istatus"));
    }

    @Test
    public void linesCarryNamesAndStartOpen() {
        // Of the two rows, the one with an empty matId is skipped, leaving a single line.
        JSONArray lines = items(save("PO" + System.nanoTime(), "sup-001", line(1, "mat-001", 4), row("matId", "")));
        assertEquals(1, lines.size());
        JSONObject line = lines.getJSONObject(0);
        assertEquals("医用口罩", line.getString("matName"));
        assertEquals("主仓库", line.getString("storeName"));
        // New lines start open (icloseflag 0) with nothing stocked in.
        assertEquals(0, line.getIntValue("icloseflag"));
        assertEquals(0, line.getIntValue("istockinqty"));
    }

    @Test
    public void savingAndDeletingOrdersKeepThePlanOrderedQuantity() {
        // Plan lines of 10 and 5 units.
        String plan = PlanJobsTest.auditedPlan(this, "PL" + System.nanoTime(),
                PlanJobsTest.line("mat-001", 10, 1), PlanJobsTest.line("mat-002", 5, 2));
        JSONArray planLines = PlanJobsTest.planItems(this, plan);
        String first = save(row("cbillcode", "PO" + System.nanoTime(), "csupplierid", "sup-001", "ibillgen", 1),
                fromPlan(planLines.getJSONObject(0), 4), fromPlan(planLines.getJSONObject(1), 5));
        String second = save(row("cbillcode", "PO" + System.nanoTime(), "csupplierid", "sup-002", "ibillgen", 1),
                fromPlan(planLines.getJSONObject(0), 3));
        JSONArray after = PlanJobsTest.planItems(this, plan);
        assertEquals(7, orderedQty(after, 0));
        assertEquals(5, orderedQty(after, 1));
        // Deleting the first order takes back its 4 and 5, leaving 3 and 0; the second order keeps
        // its line.
        assertTrue(object(form("/order/deletePurchaseOrder", "delIds", first)).getBooleanValue("success"));
        after = PlanJobsTest.planItems(this, plan);
        assertEquals(3, orderedQty(after, 0));
        assertEquals(0, orderedQty(after, 1));
        assertNull(open(first));
        assertEquals(0, items(first).size());
        assertEquals(1, items(second).size());
    }

    @Test
    public void resavingAnOrderKeepsThePlanQuantityOfItsOtherLinesAndTakesBackThatOfDeletedOnes() {
        String plan = PlanJobsTest.auditedPlan(this, "PL" + System.nanoTime(),
                PlanJobsTest.line("mat-001", 10, 1), PlanJobsTest.line("mat-002", 5, 2));
        JSONArray planLines = PlanJobsTest.planItems(this, plan);
        Map<String, Object> head = row("cbillcode", "PO" + System.nanoTime(), "csupplierid", "sup-001", "ibillgen", 1);
        // 4 and 5 are ordered against the two plan lines.
        String id = save(head, fromPlan(planLines.getJSONObject(0), 4), fromPlan(planLines.getJSONObject(1), 5));
        JSONArray lines = items(id);
        Map<String, Object> changed = fromPlan(planLines.getJSONObject(0), 6);
        changed.put("cguid", lines.getJSONObject(0).getString("cguid"));
        head.put("cguid", id);
        json("/order/saveOrUpdate", row("purchaseOrder", head, "modify", Arrays.asList(changed)));
        assertEquals(6, orderedQty(PlanJobsTest.planItems(this, plan), 0));
        json("/order/saveOrUpdate", row("purchaseOrder", head, "del", Arrays.asList(lines.getJSONObject(1).getString("cguid"))));
        assertEquals(0, orderedQty(PlanJobsTest.planItems(this, plan), 1));
        form("/order/deletePurchaseOrder", "delIds", id);
        assertEquals(0, orderedQty(PlanJobsTest.planItems(this, plan), 0));
    }

    @Test
    public void withoutASessionNothingIsSavedDeletedOrAudited() {
        String id = save("PO" + System.nanoTime(), "sup-001", line(1, "mat-001", 1));
        token = null;
        // Save, delete and audit each answer the same message without a session.
        for (String answer : new String[] { json("/order/saveOrUpdate", row("purchaseOrder", row("cbillcode", "PO" + System.nanoTime()))),
                form("/order/deletePurchaseOrder", "delIds", id), form("/order/auditPurchaseOrder", "ids", id) }) {
            assertEquals("获取用户信息异常", object(answer).getString("msg"));
        }
        // With the session restored, the order is still unaudited and still has its line.
        token = TOKEN;
        assertEquals(0, open(id).getIntValue("istatus"));
        assertEquals(1, items(id).size());
    }

    @Test
    public void deleteWithoutIdsDeletesNothing() {
        String id = save("PO" + System.nanoTime(), "sup-001", line(1, "mat-001", 1));
        // An empty delIds answers success yet deletes nothing.
        assertTrue(object(form("/order/deletePurchaseOrder", "delIds", "")).getBooleanValue("success"));
        assertEquals(id, open(id).getString("cguid"));
        assertEquals(1, items(id).size());
    }

    @Test
    public void unauditIsRefusedWhileALaterDocumentUsesTheOrder() {
        String id = save("PO" + System.nanoTime(), "sup-001", line(1, "mat-001", 2));
        String free = save("PO" + System.nanoTime(), "sup-001", line(1, "mat-001", 2));
        // ids takes a comma-separated list; both orders are audited and the checker is the
        // session's user.
        assertTrue(object(form("/order/auditPurchaseOrder", "ids", id + "," + free)).getBooleanValue("success"));
        assertEquals(USER_ID, open(id).getString("cchecker"));
        // The relation says a PU_STOCK_IN document was made from this order's first line, with
        // values of 1.
        BillGenRelationMain use = new BillGenRelationMain();
        use.setCguid("rel" + System.nanoTime());
        use.setCdbilltype("PU_STOCK_IN");
        use.setCdmainid("stockin" + System.nanoTime());
        use.setCsbilltype("PU_ORDER");
        use.setCsmainid(id);
        use.setCslineid(items(id).getJSONObject(0).getString("cguid"));
        use.setIexevalue(BigDecimal.ONE);
        use.setIunitexevalue(BigDecimal.ONE);
        billGen.addBillGen(JSON.toJSONString(Collections.singletonList(use)));
        // Unauditing both fails as a whole while one is referenced: free also stays audited, so
        // nothing is unaudited in part.
        JSONObject refused = object(form("/order/auditPurchaseOrder", "idsN", id + "," + free));
        assertFalse(refused.getBooleanValue("success"));
        assertEquals("该单据已生成下游单据不能反审核", refused.getString("msg"));
        assertEquals(1, open(id).getIntValue("istatus"));
        assertEquals(1, open(free).getIntValue("istatus"));
        // Removing the relation by its downstream main id lets the unaudit through, which clears
        // the checker and the check time.
        billGen.deleteBillRelations(row("cDMainID", use.getCdmainid()));
        assertTrue(object(form("/order/auditPurchaseOrder", "idsN", id)).getBooleanValue("success"));
        assertEquals(0, open(id).getIntValue("istatus"));
        assertNull(open(id).get("cchecker"));
        assertNull(open(id).get("dchecktime"));
    }

    @Test
    public void oneLineIsClosedAndReopenedOnce() {
        String lineId = items(save("PO" + System.nanoTime(), "sup-001", line(1, "mat-001", 1))).getJSONObject(0).getString("cguid");
        // icloseflag 1 closes the line and 0 reopens it; repeating either on a line already in
        // that state fails.
        assertEquals("终止成功", object(form("/order/closeBillDetail", "cguid", lineId, "icloseflag", "1")).getString("msg"));
        JSONObject again = object(form("/order/closeBillDetail", "cguid", lineId, "icloseflag", "1"));
        assertFalse(again.getBooleanValue("success"));
        assertEquals("反终止成功", object(form("/order/closeBillDetail", "cguid", lineId, "icloseflag", "0")).getString("msg"));
        assertFalse(object(form("/order/closeBillDetail", "cguid", lineId, "icloseflag", "0")).getBooleanValue("success"));
    }

    @Test
    public void chooseListsOpenLinesOfAuditedOrdersAndClosingAnOrderRemovesThem() {
        String id = save("PO" + System.nanoTime(), "sup-002", line(1, "mat-001", 4), line(2, "mat-002", 2));
        JSONArray lines = items(id);
        String lineId = lines.getJSONObject(0).getString("cguid");
        // The lines of an unaudited order are not offered.
        assertNull(chosen(lineId));
        form("/order/auditPurchaseOrder", "ids", id);
        JSONObject row = chosen(lineId);
        assertEquals(id, row.getString("csmainid"));
        assertEquals("PU_ORDER", row.getString("csbilltype"));
        assertEquals("S002", row.getString("csuppliercode"));
        // iremainqty is the full 4 because nothing has been stocked in.
        assertEquals(4, row.getIntValue("iremainqty"));
        // One line is closed on its own first; closing the whole order then marks both lines, and
        // the closed line is no longer offered.
        form("/order/closeBillDetail", "cguid", lines.getJSONObject(1).getString("cguid"), "icloseflag", "1");
        assertEquals("终止成功", object(form("/order/closeBill", "cguid", id, "icloseflag", "1")).getString("msg"));
        assertEquals(1, items(id).getJSONObject(0).getIntValue("icloseflag"));
        assertEquals(1, items(id).getJSONObject(1).getIntValue("icloseflag"));
        assertNull(chosen(lineId));
        // Closing an already closed order fails, and reopening it reopens the line that had been
        // closed on its own too.
        assertFalse(object(form("/order/closeBill", "cguid", id, "icloseflag", "1")).getBooleanValue("success"));
        assertEquals("反终止成功", object(form("/order/closeBill", "cguid", id, "icloseflag", "0")).getString("msg"));
        assertEquals(0, items(id).getJSONObject(1).getIntValue("icloseflag"));
        assertFalse(object(form("/order/closeBill", "cguid", id, "icloseflag", "0")).getBooleanValue("success"));
    }

    @Test
    public void priceIsTheAuditedOneInForceWithTheConfiguredRateWhenItHasNone() {
        String supplier = "sup" + System.nanoTime();
        String path = "/order/getPrice?csupplierid={s}&cmatid={m}&cunitid={u}";
        // Prices of a new supplier: mat-001 in unit-01 at 2, 3 and 9 effective from 2020, 2025 and
        // 2099 with rate 0, and mat-002 in unit-02 at 5 with rate 17 and no effective date.
        json("/price/saveOrUpdate", row("add", Arrays.asList(
                row("csupplierid", supplier, "cmatid", "mat-001", "cmatunitid", "unit-01", "idisprice", 2, "itaxrate", 0,
                        "deffectdate", "2020-01-01"),
                row("csupplierid", supplier, "cmatid", "mat-001", "cmatunitid", "unit-01", "idisprice", 3, "itaxrate", 0,
                        "deffectdate", "2025-01-01"),
                row("csupplierid", supplier, "cmatid", "mat-001", "cmatunitid", "unit-01", "idisprice", 9, "itaxrate", 0,
                        "deffectdate", "2099-01-01"),
                row("csupplierid", supplier, "cmatid", "mat-002", "cmatunitid", "unit-02", "idisprice", 5, "itaxrate", 17))));
        // Before the status update no price is found.
        assertFalse(object(rest.getForObject(path, String.class, supplier, "mat-001", "unit-01")).getBooleanValue("success"));
        StringBuilder ids = new StringBuilder();
        for (Object o : JSON.parseArray(form("/price/selectPurchasePrice", "csupplierid", supplier))) {
            ids.append(((JSONObject) o).getString("cguid")).append(',');
        }
        // updateStatusByParams takes the supplier's price ids as a comma list, trailing comma
        // included, after which getPrice finds them.
        form("/price/updateStatusByParams", "ids", ids.toString());
        JSONObject price = object(rest.getForObject(path, String.class, supplier, "mat-001", "unit-01")).getJSONObject("data");
        // Of the prices already in effect, the one effective latest, 2025 at 3, is answered; 2099
        // isn't in effect yet. A rate of 0 is answered as 13, while mat-002's 17 is kept.
        assertEquals(3, price.getIntValue("idisprice"));
        assertEquals(13, price.getIntValue("itaxrate"));
        price = object(rest.getForObject(path, String.class, supplier, "mat-002", "unit-02")).getJSONObject("data");
        assertEquals(17, price.getIntValue("itaxrate"));
        // The unit must match too: mat-002 has no price in unit-01.
        assertFalse(object(rest.getForObject(path, String.class, supplier, "mat-002", "unit-01")).getBooleanValue("success"));
    }

    @Test
    public void duplicateBillCodeIsRefusedWithAFreshCode() {
        String code = "PO" + System.nanoTime();
        // An order saved without lines, only to hold the code.
        String id = save(code, "sup-001");
        JSONObject answer = object(form("/order/checkBillCode", "cbillcode", code));
        // A duplicate code fails and a different code is proposed in data.
        assertFalse(answer.getBooleanValue("success"));
        assertNotEquals(code, answer.getString("data"));
        String other = save(code + "b", "sup-001");
        // With another order's cguid, data holds that order's own code; with the order's own cguid
        // the code passes.
        assertEquals(code + "b", object(form("/order/checkBillCode", "cbillcode", code, "cguid", other)).getString("data"));
        assertTrue(object(form("/order/checkBillCode", "cbillcode", code, "cguid", id)).getBooleanValue("success"));
    }

    @Test
    public void suppliersUsedByOrdersAreReported() {
        // A supplier id used by exactly one order.
        String used = "sup" + System.nanoTime();
        save("PO" + System.nanoTime(), used);
        // The answer is a JSON array of the referenced supplier ids, taken from cguid or from the
        // comma list delIds; sup-unused is left out.
        assertEquals("[\"" + used + "\"]", form("/order/isSupplierReferenced", "cguid", used, "delIds", ""));
        assertEquals("[\"" + used + "\"]", form("/order/isSupplierReferenced", "cguid", "", "delIds", used + ",sup-unused"));
        // Here cguid is set and delIds, although it names the used supplier, is not consulted: the
        // array is empty.
        assertEquals("[]", form("/order/isSupplierReferenced", "cguid", "sup-unused", "delIds", used));
    }
}
