/*
 * Checks the purchase settings of materials through the selectPurchaseMateriel search and the
 * batch saveOrUpdatePurchaseMateriels endpoint. The search answers material rows with their
 * settings merged in: cguid is null until a settings row exists and equals the material id
 * afterwards. JdbcTemplate is used only to delete mat-003's settings row, so the insert path runs
 * on every run before the update path.
 */
package cc.mirifen.pu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Purchase settings of materials. */
public class MaterielJobsTest extends ApiTestBase {

    /**
     * The context's JdbcTemplate, used here only to reset the settings of mat-003.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Exactly one match is asserted, so each search text must fit a single material.
     */
    private JSONObject search(String text) {
        JSONArray rows = JSON.parseArray(form("/materiel/selectPurchaseMateriel", "search", text));
        assertEquals(1, rows.size());
        return rows.getJSONObject(0);
    }

    @Test
    public void searchMatchesCodeNameSpecOrBarcode() {
        JSONObject row = search("M002");
        assertEquals("mat-002", row.getString("id"));
        assertEquals("消毒液", row.getString("matName"));
        assertEquals("500ml", row.getString("matSpec"));
        // A part of the name and the barcode find the same material as its code M002.
        assertEquals("mat-002", search("消毒").getString("id"));
        assertEquals("mat-002", search("6901234500028").getString("id"));
        // Without a search text every material is answered, at least three.
        assertTrue(JSON.parseArray(form("/materiel/selectPurchaseMateriel")).size() >= 3);
    }

    @Test
    public void settingsAreInsertedThenUpdatedAndTheDaysReachTheMaterial() {
        // Deleting the settings first makes the first save an insert whatever earlier runs left
        // behind.
        jdbc.update("DELETE FROM pu_materiel WHERE cguid = 'mat-003'");
        // A value that differs between runs, so stale data from an earlier run can't make the
        // assertions pass; the modulo keeps it under a thousand in magnitude.
        int n = (int) (System.nanoTime() % 1000);
        JSONObject row = search("M003");
        // A null cguid shows that mat-003 has no settings row yet.
        assertNull(row.get("cguid"));
        row.put("ccode", "sup-002");
        row.put("deptId", "store-01");
        row.put("isafetystock", n);
        row.put("iexpirydays", n + 1);
        // The endpoint takes a list; the row as the search answered it is sent back with the
        // changed fields.
        assertTrue(object(json("/materiel/saveOrUpdatePurchaseMateriels", Arrays.asList(row))).getBooleanValue("success"));
        row = search("M003");
        // After the insert, cguid equals the material id mat-003.
        assertEquals("mat-003", row.getString("cguid"));
        assertEquals(n, row.getIntValue("isafetystock"));
        // The second save changes the safety stock and adds warning days but leaves the expiry
        // days as read, so n + 1 must survive the update.
        row.put("isafetystock", n + 2);
        row.put("iwarningdays", n + 3);
        assertTrue(object(json("/materiel/saveOrUpdatePurchaseMateriels", Arrays.asList(row))).getBooleanValue("success"));
        row = search("M003");
        assertEquals("mat-003", row.getString("cguid"));
        // ccode sup-002 is answered as supplier code S002, and deptId store-01 as the store name
        // expected for it.
        assertEquals("S002", row.getString("csuppliercode"));
        assertEquals("主仓库", row.getString("storeName"));
        assertEquals(n + 2, row.getIntValue("isafetystock"));
        assertEquals(n + 1, row.getIntValue("iexpirydays"));
        assertEquals(n + 3, row.getIntValue("iwarningdays"));
    }
}
