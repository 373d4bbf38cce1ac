/*
 * Exercises the purchase-price endpoints: saveTwo stores two price rows for a supplier id made
 * fresh each run, and the tests list them by that supplier, change and delete one in a single
 * save, and audit and unaudit them. Every read goes through selectPurchasePrice, which answers a
 * bare JSON array. Rows are reached by index, so the tests depend on the list order the endpoint
 * gives, in which the mat-001 row, saved second, comes first.
 */
package cc.mirifen.pu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Purchase prices. */
public class PriceJobsTest extends ApiTestBase {

    private JSONArray list(String supplier) {
        // Without page and rows parameters, all of the supplier's prices come back.
        return JSON.parseArray(form("/price/selectPurchasePrice", "csupplierid", supplier));
    }

    /** saves two prices of a new supplier; answers the supplier */
    private String saveTwo() {
        String supplier = "sup" + System.nanoTime();
        // Both rows go in one add list; only the mat-001 row carries an effect date, minimum
        // quantity and purchase cycle, which lets the list test tell the rows apart.
        json("/price/saveOrUpdate", row("add", Arrays.asList(
                row("csupplierid", supplier, "cmatid", "mat-002", "cmatunitid", "unit-02", "idisprice", 9, "itaxrate", 17),
                row("csupplierid", supplier, "cmatid", "mat-001", "cmatunitid", "unit-01", "idisprice", 2,
                        "deffectdate", "2026-01-01", "minQuantity", 3, "puCycle", 7))));
        return supplier;
    }

    @Test
    public void listShowsTheSuppliersPricesWithNames() {
        String supplier = saveTwo();
        JSONArray prices = list(supplier);
        assertEquals(2, prices.size());
        JSONObject first = prices.getJSONObject(0);
        // Code, name, unit and group name are joined in from the material; only its id was saved.
        assertEquals("M001", first.getString("cmatcode"));
        assertEquals("医用口罩", first.getString("cmatname"));
        assertEquals("个", first.getString("cmatunit"));
        assertEquals("防护用品", first.getString("cgroupname"));
        assertEquals(3, first.getIntValue("minQuantity"));
        assertEquals(7, first.getIntValue("puCycle"));
        // istatus is read as the string 0 for an unaudited price, and the creator comes from the
        // session user.
        assertEquals("0", first.getString("istatus"));
        assertEquals(USER_ID, first.getString("ccreator"));
        // Page 1 of size 1 cuts the supplier's two rows to one; with no supplier filter the list
        // spans every supplier.
        assertEquals(1, JSON.parseArray(form("/price/selectPurchasePrice", "csupplierid", supplier, "page", "1", "rows", "1")).size());
        assertTrue(JSON.parseArray(form("/price/selectPurchasePrice", "page", "1", "rows", "50")).size() > 0);
    }

    @Test
    public void saveChangesAndDeletesPrices() {
        String supplier = saveTwo();
        JSONArray prices = list(supplier);
        String changed = prices.getJSONObject(0).getString("cguid");
        // One save changes the first row's price to 4 and deletes the second, leaving only the
        // mat-001 row with the new price.
        assertTrue(object(json("/price/saveOrUpdate", row("modify", Arrays.asList(row("cguid", changed, "idisprice", 4)),
                "del", Arrays.asList(prices.getJSONObject(1).getString("cguid"))))).getBooleanValue("success"));
        prices = list(supplier);
        assertEquals(1, prices.size());
        assertEquals(4, prices.getJSONObject(0).getIntValue("idisprice"));
        assertEquals("mat-001", prices.getJSONObject(0).getString("cmatid"));
    }

    @Test
    public void auditSetsCheckerAndUnauditClearsIt() {
        String supplier = saveTwo();
        JSONArray prices = list(supplier);
        String ids = prices.getJSONObject(0).getString("cguid") + "," + prices.getJSONObject(1).getString("cguid");
        // ids is comma-separated; both rows become status 1 with the session user as checker.
        assertTrue(object(form("/price/updateStatusByParams", "ids", ids)).getBooleanValue("success"));
        for (Object o : list(supplier)) {
            assertEquals("1", ((JSONObject) o).getString("istatus"));
            assertEquals(USER_ID, ((JSONObject) o).getString("cchecker"));
        }
        // idsN unaudits only the second row, clearing its checker and check time while the first
        // stays audited.
        form("/price/updateStatusByParams", "idsN", prices.getJSONObject(1).getString("cguid"));
        JSONObject undone = list(supplier).getJSONObject(1);
        assertEquals("0", undone.getString("istatus"));
        assertNull(undone.get("cchecker"));
        assertNull(undone.get("dchecktime"));
        assertEquals("1", list(supplier).getJSONObject(0).getString("istatus"));
    }
}
