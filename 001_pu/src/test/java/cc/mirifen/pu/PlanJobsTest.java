/*
 * Drives the purchase-plan endpoints end to end through the helpers inherited from ApiTestBase:
 * plans are saved with lines, listed, opened, changed, audited, offered for choosing and deleted,
 * and each result is read back through the same endpoints. savePlan, auditedPlan and planItems are
 * static and take the ApiTestBase instance as a parameter, so any test class in the package can
 * call them. Each test builds its own bill code from System.nanoTime() and puts it in the remark,
 * so filtering the list by remark keeps rows from other tests and runs out of the counts.
 */
package cc.mirifen.pu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Purchase plans. */
public class PlanJobsTest extends ApiTestBase {

    /**
     * Builds one line for the save body, with the same number in iqty and iunitqty and a fixed
     * unit; aLineThatCannotBeStoredFailsTheSave puts further keys into the returned map.
     */
    static Map<String, Object> line(String matId, int qty, int lineNumber) {
        return row("matId", matId, "unitId", "unit-01", "iqty", qty, "iunitqty", qty, "linenumber", lineNumber);
    }

    /** Saves a new plan with the given lines (and a blank grid row, which is skipped); answers its id. */
    static String savePlan(ApiTestBase t, String code, String remark, Object... lines) {
        // The array is one slot longer so the blank row goes last; the given lines keep their
        // order, which matters because tests read items back by index.
        Object[] add = Arrays.copyOf(lines, lines.length + 1);
        add[lines.length] = row("matId", "");
        // The header is nested under purchasePlan and the lines under add; the answer's data field
        // holds the new plan's id.
        return object(t.json("/plan/saveOrUpdate", row("purchasePlan",
                row("cbillcode", code, "ddate", TODAY, "deptId", "dept-t", "cremark", remark), "add", Arrays.asList(add))))
                .getString("data");
    }

    static String auditedPlan(ApiTestBase t, String code, Object... lines) {
        // The code doubles as the remark; the audit answer is not checked here, so a failed audit
        // would show up only in later assertions.
        String id = savePlan(t, code, code, lines);
        t.form("/plan/auditPurchasePlan", "ids", id);
        return id;
    }

    static JSONArray planItems(ApiTestBase t, String planId) {
        // loadItems answers a bare JSON array rather than an object with rows, hence parseArray;
        // for a deleted plan it is empty.
        return JSON.parseArray(t.form("/plan/loadItems", "cHeadGuid", planId));
    }

    private JSONArray list(String... filters) {
        // The filters are name/value pairs passed straight on as form parameters.
        return object(form("/plan/loadPurchasePlan", filters)).getJSONArray("rows");
    }

    private JSONObject open(String id) {
        // Once the plan is deleted this answers null, as deleteOneRemovesThePlanAndItsLines
        // asserts.
        return object(form("/plan/toPurchasePlan", "cguid", id)).getJSONObject("data").getJSONObject("purchasePlan");
    }

    private boolean chosen(String lineId) {
        // Searches the whole serialized rows array as text, so the id found in any field counts,
        // not only in a line-id column.
        return object(form("/plan/choosePlans")).getJSONArray("rows").toString().contains(lineId);
    }

    @Test
    public void listFiltersByRemarkStatusCodeAndDate() {
        String code = "PL" + System.nanoTime();
        String id = savePlan(this, code, "remark " + code, line("mat-001", 1, 1));
        // Only this plan's remark holds the code, so exactly one row comes back; a new plan has
        // status 0, which is why iStatus 1 finds nothing below.
        JSONArray rows = list("cremark", code);
        assertEquals(1, rows.size());
        assertEquals(id, rows.getJSONObject(0).getString("cguid"));
        assertEquals("dept-t", rows.getJSONObject(0).getString("deptId"));
        assertEquals(0, list("cremark", code, "iStatus", "1").size());
        assertEquals(1, list("cremark", code, "iStatus", "0", "deptId", "dept-t").size());
        // Equal start and end codes make a one-code range; an end date before TODAY then excludes
        // the plan.
        assertEquals(1, list("startCode", code, "endCode", code, "startDate", TODAY, "endDate", TODAY).size());
        assertEquals(0, list("cremark", code, "endDate", "2000-01-01").size());
    }

    @Test
    public void openShowsNextCodeOrTheStoredPlan() {
        // Without a cguid the same endpoint proposes a fresh plan whose bill code is already
        // filled in.
        JSONObject fresh = object(form("/plan/toPurchasePlan")).getJSONObject("data").getJSONObject("purchasePlan");
        assertFalse(fresh.getString("cbillcode").isEmpty());
        String code = "PL" + System.nanoTime();
        String id = savePlan(this, code, "open");
        assertEquals(code, open(id).getString("cbillcode"));
        assertEquals(USER_ID, open(id).getString("ccreator"));
    }

    @Test
    public void saveAddsChangesAndDeletesLines() {
        String id = savePlan(this, "PL" + System.nanoTime(), "lines", line("mat-001", 10, 1), line("mat-002", 5, 2));
        JSONArray items = planItems(this, id);
        assertEquals(2, items.size());
        // matName is filled in by the service from the material; the saved line sends only matId.
        assertEquals("医用口罩", items.getJSONObject(0).getString("matName"));
        assertEquals(2, items.getJSONObject(1).getIntValue("linenumber"));
        String first = items.getJSONObject(0).getString("cguid");
        String second = items.getJSONObject(1).getString("cguid");
        // One save carries all three lists: add a third line, modify only iqty of the first, and
        // delete the second by its id.
        json("/plan/saveOrUpdate", row("purchasePlan", row("cguid", id, "cremark", "lines changed"),
                "add", Arrays.asList(line("mat-003", 3, 3)), "modify", Arrays.asList(row("cguid", first, "iqty", 11)),
                "del", Arrays.asList(second)));
        items = planItems(this, id);
        // 2 lines, minus one deleted, plus one added, leave 2; the first keeps iunitqty 10 because
        // only iqty was sent in the modify row.
        assertEquals(2, items.size());
        assertEquals(11, items.getJSONObject(0).getIntValue("iqty"));
        assertEquals(10, items.getJSONObject(0).getIntValue("iunitqty"));
        assertEquals("mat-003", items.getJSONObject(1).getString("matId"));
        assertEquals("lines changed", open(id).getString("cremark"));
        // cmodifier is set from the session user on the update, as ccreator was on the insert.
        assertEquals(USER_ID, open(id).getString("cmodifier"));
    }

    @Test
    public void aLineThatCannotBeStoredFailsTheSave() {
        Map<String, Object> line = line("mat-001", 1, 1);
        // 501 repeated characters make the line remark too long to store, and the save then
        // answers success false, both for a new plan and for a modify of a stored line.
        line.put("cremark", StringUtils.repeat("长", 501));
        assertFalse(object(json("/plan/saveOrUpdate", row("purchasePlan", row("cbillcode", "PL" + System.nanoTime()),
                "add", Arrays.asList(line)))).getBooleanValue("success"));
        String id = savePlan(this, "PL" + System.nanoTime(), "too long", line("mat-001", 1, 1));
        // The same over-long map becomes a modify row once it carries the stored line's cguid.
        line.put("cguid", planItems(this, id).getJSONObject(0).getString("cguid"));
        assertFalse(object(json("/plan/saveOrUpdate", row("purchasePlan", row("cguid", id), "modify", Arrays.asList(line))))
                .getBooleanValue("success"));
    }

    @Test
    public void withoutASessionNothingIsDeleted() {
        String id = savePlan(this, "PL" + System.nanoTime(), "no session", line("mat-001", 1, 1));
        // Clearing token sends the next requests without a session; both delete endpoints answer
        // the same user-info error message.
        token = null;
        assertEquals("获取用户信息异常", object(form("/plan/deletePurchasePlan", "cguid", id)).getString("msg"));
        assertEquals("获取用户信息异常", object(form("/plan/deleteMultPlan", "ids", id)).getString("msg"));
        // The session is restored before reading back, so these checks see the plan and its one
        // line unchanged.
        token = TOKEN;
        assertEquals(id, open(id).getString("cguid"));
        assertEquals(1, planItems(this, id).size());
    }

    @Test
    public void deleteOneRemovesThePlanAndItsLines() {
        String id = savePlan(this, "PL" + System.nanoTime(), "delete one", line("mat-001", 1, 1));
        assertTrue(object(form("/plan/deletePurchasePlan", "cguid", id)).getBooleanValue("success"));
        assertNull(open(id));
        assertEquals(0, planItems(this, id).size());
    }

    @Test
    public void deleteSeveralRemovesOnlyTheListedPlans() {
        String code = "PL" + System.nanoTime();
        String a = savePlan(this, code + "a", code, line("mat-001", 1, 1));
        String b = savePlan(this, code + "b", code);
        String kept = savePlan(this, code + "c", code);
        // An empty ids value must delete nothing, which the count of 3 confirms.
        form("/plan/deleteMultPlan", "ids", "");
        assertEquals(3, list("cremark", code).size());
        // ids is a comma-separated list; plan a's line goes with it, and the plan c stays.
        assertTrue(object(form("/plan/deleteMultPlan", "ids", a + "," + b)).getBooleanValue("success"));
        JSONArray rows = list("cremark", code);
        assertEquals(1, rows.size());
        assertEquals(kept, rows.getJSONObject(0).getString("cguid"));
        assertEquals(0, planItems(this, a).size());
    }

    @Test
    public void auditSetsCheckerAndUnauditClearsIt() {
        String id = savePlan(this, "PL" + System.nanoTime(), "audit");
        // The audit answer's data text includes a dCheckTime value.
        assertTrue(object(form("/plan/auditPurchasePlan", "ids", id)).getString("data").contains("dCheckTime"));
        JSONObject plan = open(id);
        assertEquals(1, plan.getIntValue("istatus"));
        assertEquals(USER_ID, plan.getString("cchecker"));
        assertTrue(plan.getLong("dchecktime") > 0);
        // Sending the ids as idsN instead of ids unaudits: istatus returns to 0 and checker and
        // check time become null.
        assertTrue(object(form("/plan/auditPurchasePlan", "idsN", id)).getBooleanValue("success"));
        plan = open(id);
        assertEquals(0, plan.getIntValue("istatus"));
        assertNull(plan.get("cchecker"));
        assertNull(plan.get("dchecktime"));
    }

    @Test
    public void chooseListsTheLinesOfAuditedPlans() {
        String id = savePlan(this, "PL" + System.nanoTime(), "choose", line("mat-001", 10, 1));
        String lineId = planItems(this, id).getJSONObject(0).getString("cguid");
        // Lines of an unaudited plan are not offered; after the audit the line appears with the
        // plan as its source main id and all of its 10 remaining.
        assertFalse(chosen(lineId));
        form("/plan/auditPurchasePlan", "ids", id);
        JSONObject row = find(object(form("/plan/choosePlans")).getJSONArray("rows"), "cslineid", lineId);
        assertEquals(id, row.getString("csmainid"));
        assertEquals("M001", row.getString("matCode"));
        assertEquals(10, row.getIntValue("iremainqty"));
    }

    @Test
    public void duplicateBillCodeIsRefusedWithAFreshCode() {
        String code = "PL" + System.nanoTime();
        String id = savePlan(this, code, "code");
        // A code in use answers success false with a different, non-empty code in data; passing
        // the plan's own cguid lets a plan keep its code, and an unused code passes.
        JSONObject answer = object(form("/plan/checkBillCode", "cbillcode", code));
        assertFalse(answer.getBooleanValue("success"));
        assertNotEquals(code, answer.getString("data"));
        assertFalse(answer.getString("data").isEmpty());
        assertTrue(object(form("/plan/checkBillCode", "cbillcode", code, "cguid", id)).getBooleanValue("success"));
        assertTrue(object(form("/plan/checkBillCode", "cbillcode", code + "x")).getBooleanValue("success"));
    }
}
