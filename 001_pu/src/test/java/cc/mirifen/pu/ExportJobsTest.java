/*
 * Exercises the download endpoints end to end: each test saves an order or plan through the JSON
 * API under a unique bill code, posts the form the grid sends, and parses the answered bytes with
 * POI. WorkbookFactory picks the workbook type from the file content, so the instanceof checks
 * test what the server actually wrote. rowOf maps the header cells of the first row to the cells
 * of one data row, so assertions read columns by header name rather than position. Tests change
 * the inherited token field to act as another tenant's user or as a client without a session;
 * JUnit makes a new instance for each test, so the change does not carry over.
 */
package cc.mirifen.pu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import com.alibaba.fastjson.JSON;

/** Exports of plans, orders and the order detail report as the grid asks for them, read back as workbooks. */
public class ExportJobsTest extends ApiTestBase {

    /** saves an order of 4 M001 on that day under that code */
    private void saveOrder(String code, String day) {
        // The line is 4 units at unit price 5 and tax rate 13; the detail report test later
        // expects iunitqty 4 back as a number.
        Map<String, Object> line = row("matId", "mat-001", "unitId", "unit-01", "storeId", "store-01", "iqty", 4,
                "iunitqty", 4, "iunitprice", 5, "itaxrate", 13, "linenumber", 1);
        // The assert stops the test at a failed save instead of later at a missing row; the order
        // is saved with supplier id sup-001 and material mat-001, which the exports answer as
        // codes S001 and M001.
        assertTrue(object(json("/order/saveOrUpdate", row("purchaseOrder", row("cbillcode", code, "ddate", day,
                "csupplierid", "sup-001"), "add", Arrays.asList(line)))).getBooleanValue("success"));
    }

    /** the answer of a download endpoint, with the filters as URL-encoded JSON */
    private ResponseEntity<byte[]> answer(String path, String fileName, Map<String, Object> params) throws Exception {
        // params is JSON that is URL-encoded here and then form-encoded again by the converter, so
        // the endpoint receives the once-encoded JSON after the container decodes the form.
        MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        form.add("gridId", "grid");
        // The tests pair a .xlsx name with an XSSF workbook and a .xls name with an HSSF one.
        form.add("fileName", fileName);
        form.add("params", URLEncoder.encode(JSON.toJSONString(params), "UTF-8"));
        // postForEntity rather than postForObject so callers can read the status code, as the test
        // without a session does.
        return rest.postForEntity(path, new HttpEntity<MultiValueMap<String, String>>(form,
                headers(MediaType.APPLICATION_FORM_URLENCODED)), byte[].class);
    }

    /** the file a download endpoint answers */
    private Workbook download(String path, String fileName, Map<String, Object> params) throws Exception {
        // A null body, such as an error answer with no content, makes ByteArrayInputStream throw
        // NullPointerException instead of yielding a workbook.
        return WorkbookFactory.create(new ByteArrayInputStream(answer(path, fileName, params).getBody()));
    }

    /** the cells of the data row with that bill code, by their header */
    private static Map<String, Cell> rowOf(Workbook workbook, String code) {
        // Row 0 holds the headers, so data rows start at 1 and run through getLastRowNum
        // inclusive.
        Sheet sheet = workbook.getSheetAt(0);
        for (int r = 1; r <= sheet.getLastRowNum(); r++) {
            Map<String, Cell> cells = new HashMap<String, Cell>();
            // The header map is rebuilt for each data row; a header whose cell is missing in that
            // row maps to null.
            for (Cell title : sheet.getRow(0)) {
                cells.put(title.getStringCellValue(), sheet.getRow(r).getCell(title.getColumnIndex()));
            }
            // This needs a cbillcode column with a string cell in every data row, otherwise it
            // throws rather than skipping the row; when no row matches, null is answered, which
            // the callers check with assertNotNull.
            if (code.equals(cells.get("cbillcode").getStringCellValue())) {
                return cells;
            }
        }
        return null;
    }

    @Test
    public void orderListExportsToXlsx() throws Exception {
        // The nanoTime suffix makes the code unique, so the startCode..endCode range of the
        // download selects only this order.
        String code = "EXL" + System.nanoTime();
        saveOrder(code, "2026-03-05");
        Workbook workbook = download("/order/download", "订单.xlsx", row("startCode", code, "endCode", code));
        assertTrue(workbook instanceof XSSFWorkbook);
        // A last row number of 1 means the header plus exactly one data row, i.e. the code range
        // matched nothing else.
        assertEquals(1, workbook.getSheetAt(0).getLastRowNum());
        Map<String, Cell> cells = rowOf(workbook, code);
        assertEquals("2026-03-05", cells.get("ddate").getStringCellValue());
        // The supplier is exported by its code S001, not by the id sup-001 the order was saved
        // with.
        assertEquals("S001", cells.get("csuppliercode").getStringCellValue());
    }

    @Test
    public void aPlanIsExportedToTheUserOfItsTenantWithItsLinesInThatTenant() throws Exception {
        // Every request of this test, the plan save included, carries the session of tenant
        // 900001.
        token = OTHER_TENANT_TOKEN;
        String code = "EXP" + System.nanoTime();
        String id = PlanJobsTest.savePlan(this, code, code, PlanJobsTest.line("mat-001", 2, 1));
        // The plan line takes the tenant of the session that saved it, 900001, rather than the
        // tenant of the default session.
        assertEquals("900001", PlanJobsTest.planItems(this, id).getJSONObject(0).getString("ctenantid"));
        // The download, made with the same other-tenant session, still finds the plan's row by its
        // code.
        assertNotNull(rowOf(download("/plan/download", "计划.xls", row("cRemark", code)), code));
    }

    @Test
    public void downloadsWithoutASessionAreRefused() throws Exception {
        // With a null token, headers() leaves out the token header, so each request arrives
        // without a session.
        token = null;
        for (String path : new String[] { "/stockin/download", "/statistics/downloadOrderSum", "/statistics/downloadOrderDetail",
                "/statistics/downloadorderExecute", "/statistics/downloadsupply", "/statistics/downloadstockinSum",
                "/statistics/downloadstockinDetail", "/statistics/downloadinvoiceSum", "/statistics/downloadinvoiceDetail",
                "/statistics/downloadSupplierStatement" }) {
            // The path is the assertion message, so a failure names the endpoint; an empty filter
            // map is enough because only the status is checked.
            assertEquals(path, HttpStatus.UNAUTHORIZED, answer(path, "a.xls", row()).getStatusCode());
        }
    }

    @Test
    public void orderDetailReportExportsToXls() throws Exception {
        String code = "EXR" + System.nanoTime();
        // A day between 3000-01-01 and roughly 199999 days later, unlikely to be used by another
        // run, so the date filters select this order; floorMod keeps the offset non-negative even
        // for a negative nanoTime, e.g. 450001 gives offset 50001.
        String day = LocalDate.of(3000, 1, 1).plusDays(Math.floorMod(System.nanoTime(), 200000L)).toString();
        saveOrder(code, day);
        // Equal lower and upper dates bound the report to that single day.
        Workbook workbook = download("/statistics/downloadOrderDetail", "订单明细.xls", row("ddatelower", day, "ddateupper", day));
        assertTrue(workbook instanceof HSSFWorkbook);
        // A ctenantId of 900001 in the filters still yields the order saved under tenant 300846,
        // so the report's tenant does not come from that request parameter.
        assertNotNull(rowOf(download("/statistics/downloadOrderDetail", "订单明细.xls", row("ddatelower", day, "ctenantId", "900001")), code));
        Map<String, Cell> cells = rowOf(workbook, code);
        assertEquals(day, cells.get("ddate").getStringCellValue());
        assertEquals("M001", cells.get("cmatcode").getStringCellValue());
        // The quantity must be a numeric cell, not text, and the delta of 0 demands exactly 4.
        assertEquals(CellType.NUMERIC, cells.get("iunitqty").getCellTypeEnum());
        assertEquals(4, cells.get("iunitqty").getNumericCellValue(), 0);
    }
}
