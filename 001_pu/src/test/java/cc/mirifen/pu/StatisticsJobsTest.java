/*
 * Builds one fixed set of purchase documents through the service's save, settle and audit jobs,
 * then checks the rows of each statistics report against totals worked out by hand. makeDocuments
 * runs before every test but builds the data only once per class run, guarded by the static day
 * field, so the tests share the documents and must not change them. Dates fall on a far-future day
 * picked from the clock, and bill codes carry a base-36 run tag, so reports bounded to that day
 * see only these documents. The rows helper flattens a report grid into strings of label, key and
 * numbers, making each expected list read as the report prints it.
 */
package cc.mirifen.pu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The reports, on orders, stock-ins, a return, invoices and a settlement made through the
 * service's own jobs, dated on a day of this run's own (so other rows in the database stay out):
 * order A (supplier S001: M001 10 at 5, M002 4 at 20), order B (S002: M001 6 at 6), order C (S001,
 * the next day: M001 1 at 7); stock-in 1 of 8 from A's M001 line (paid 20) with a return
 * of 3 and an invoice of 5 (settled); stock-in 2 of 6 from B with an invoice of 6; B is audited.
 * Tax is 13 % everywhere.
 */
public class StatisticsJobsTest extends ApiTestBase {

    /**
     * Shared by the tests of one class run; day stays null until every save has succeeded, so a
     * failed setup is tried again before the next test.
     */
    private static String day, nextDay, run;

    @Before
    public void makeDocuments() {
        if (day != null) {
            return;
        }
        // floorMod keeps the offset in 0 to 199999 days even when nanoTime is negative, so the day
        // falls on or after 2300-01-01.
        LocalDate date = LocalDate.of(2300, 1, 1).plusDays(Math.floorMod(System.nanoTime(), 200000L));
        String d = date.toString();
        // Base-36 of nanoTime gives a short tag that makes this run's bill codes distinct.
        run = Long.toString(Math.abs(System.nanoTime()), 36);
        // Order A holds mat-001 10 at 5 (amount 50, total 56.5 with 13 % tax) and mat-002 4 at 20
        // (amount 80, total 90.4).
        String orderA = save("/order/saveOrUpdate", "purchaseOrder", head(d, "A", "sup-001"),
                line("mat-001", "unit-01", 10, "5"), line("mat-002", "unit-02", 4, "20"));
        String orderB = save("/order/saveOrUpdate", "purchaseOrder", head(d, "B", "sup-002"), line("mat-001", "unit-01", 6, "6"));
        // Order C is dated the next day, so it shows only in queries whose range reaches nextDay.
        save("/order/saveOrUpdate", "purchaseOrder", head(date.plusDays(1).toString(), "C", "sup-001"),
                line("mat-001", "unit-01", 1, "7"));
        // lineIds keeps list order, so get(0) is each order's first line.
        String lineA = lineIds("/order/loadItems", orderA).get(0), lineB = lineIds("/order/loadItems", orderB).get(0);

        // Stock-in 1 takes 8 of order A's mat-001 line and records a payment of 20.
        Map<String, Object> in1 = from(line("mat-001", "unit-01", 8, "5"), orderA, lineA, "PU_ORDER");
        in1.put("paymentamount", 20);
        String stockin1 = save("/stockin/saveOrUpdate", "puStockIn", stockHead(d, "S1", "sup-001", 0), in1);
        String stockin2 = save("/stockin/saveOrUpdate", "puStockIn", stockHead(d, "S2", "sup-002", 0),
                from(line("mat-001", "unit-01", 6, "6"), orderB, lineB, "PU_ORDER"));
        String in1Line = lineIds("/stockin/loadItems", stockin1).get(0), in2Line = lineIds("/stockin/loadItems", stockin2).get(0);
        // Type 1 makes this document a return of 3 that references stock-in 1's line, while the
        // two stock-ins above use type 0.
        save("/stockin/saveOrUpdate", "puStockIn", stockHead(d, "R1", "sup-001", 1),
                from(line("mat-001", "unit-01", 3, "5"), stockin1, in1Line, "PU_STOCK_IN"));
        // Invoice V1 takes 5 of stock-in 1's line, and V2 all 6 of stock-in 2's line.
        String invoice1 = save("/invoice/saveOrUpdate", "purchaseInvoice", head(d, "V1", "sup-001"),
                from(line("mat-001", "unit-01", 5, "5"), stockin1, in1Line, "PU_STOCK_IN"));
        save("/invoice/saveOrUpdate", "purchaseInvoice", head(d, "V2", "sup-002"),
                from(line("mat-001", "unit-01", 6, "6"), stockin2, in2Line, "PU_STOCK_IN"));
        // Settles V1's 5 at 5, amount 25, against stock-in 1's line; this is what the invoice
        // reports count as paid.
        Map<String, Object> settle = row("cstockdetailid", in1Line, "cinvdetailid", lineIds("/invoice/loadItems", invoice1).get(0),
                "cmatid", "mat-001", "csupid", "sup-001", "iunitqty", 5, "iunitprice", 5, "iamt", 25);
        assertTrue(object(json("/settlement/purchaseSettle", Arrays.asList(settle))).getBooleanValue("success"));
        // Only order B is audited, which the status filters in the order report tests tell apart.
        assertTrue(object(form("/order/auditPurchaseOrder", "ids", orderB)).getBooleanValue("success"));
        // Set last, only once every save has succeeded.
        day = d;
        nextDay = date.plusDays(1).toString();
    }

    private Map<String, Object> head(String date, String code, String supplier) {
        // The code is ST, the run tag and the given letter; the department is derived from the
        // supplier, e.g. dept-sup-002, which the invoiceDetail test filters on.
        return row("cbillcode", "ST" + run + code, "ddate", date, "csupplierid", supplier, "cdeptid", "dept-" + supplier, "ibillgen", 1);
    }

    private Map<String, Object> stockHead(String date, String code, String supplier, int itype) {
        Map<String, Object> head = head(date, code, supplier);
        head.put("itype", itype);
        return head;
    }

    private static Map<String, Object> line(String mat, String unit, int qty, String price) {
        // Amounts are BigDecimal from the price string: for 10 at 5, iamt 50, itax 6.5, itotal
        // 56.5 and itaxprice 5.65.
        BigDecimal amt = new BigDecimal(price).multiply(BigDecimal.valueOf(qty)), tax = amt.multiply(new BigDecimal("0.13"));
        return row("matId", mat, "unitId", unit, "storeId", "store-01", "iqty", qty, "iunitqty", qty, "iunitprice", price,
                "itaxprice", new BigDecimal(price).multiply(new BigDecimal("1.13")), "itaxrate", 13, "iamt", amt, "itax", tax,
                "itotal", amt.add(tax), "ibillgen", 0);
    }

    private static Map<String, Object> from(Map<String, Object> line, String mainId, String lineId, String billType) {
        // Marks the line as generated from a source and links its source head, line and bill type;
        // it changes the given map and answers that same map.
        line.put("ibillgen", 1);
        line.put("csmainid", mainId);
        line.put("cslineid", lineId);
        line.put("csbilltype", billType);
        return line;
    }

    @SafeVarargs
    private final String save(String path, String headName, Map<String, Object> head, Map<String, Object>... lines) {
        for (int i = 0; i < lines.length; i++) {
            // Numbers the lines from 1 in the order given.
            lines[i].put("linenumber", i + 1);
        }
        JSONObject answer = object(json(path, row(headName, head, "add", Arrays.asList(lines))));
        // The answer text is the assertion message, so a refused save shows its reason.
        assertTrue(answer.toJSONString(), answer.getBooleanValue("success"));
        return answer.getString("data");
    }

    private List<String> lineIds(String path, String headId) {
        Object answer = JSON.parse(form(path, "cHeadId", headId));
        // Some loadItems endpoints answer a bare array and others an object with rows; both shapes
        // are accepted.
        JSONArray rows = answer instanceof JSONArray ? (JSONArray) answer : ((JSONObject) answer).getJSONArray("rows");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < rows.size(); i++) {
            ids.add(rows.getJSONObject(i).getString("cguid"));
        }
        return ids;
    }

    /** the report's grid answer for this run's day (and the given further parameters) */
    private JSONObject report(String name, String... more) {
        // Every report is bounded to this run's day at both ends; further name/value pairs are
        // appended after these.
        List<String> params = new ArrayList<String>(Arrays.asList("ddatelower", day, "ddateupper", day));
        params.addAll(Arrays.asList(more));
        return object(form("/statistics/" + name, params.toArray(new String[0])));
    }

    /** each row as "label or key: field values", the values with no trailing zeros */
    private static List<String> rows(JSONObject grid, String key, String fields) {
        List<String> out = new ArrayList<String>();
        JSONArray rows = grid.getJSONArray("rows");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Total rows carry a rowLabel that leads the text, so a subtotal reads as its label
            // and then its key, which is null on the grand total.
            StringBuilder text = new StringBuilder(row.containsKey("rowLabel") ? row.getString("rowLabel") + " " : "");
            text.append(row.getString(key)).append(":");
            for (String field : fields.split(",")) {
                // A missing field prints as null; stripTrailingZeros turns 56.50 into 56.5, and
                // toPlainString keeps 50 from printing as 5E+1.
                BigDecimal value = row.getBigDecimal(field);
                text.append(" ").append(value == null ? "null" : value.stripTrailingZeros().toPlainString());
            }
            out.add(text.toString());
        }
        return out;
    }

    @Test
    public void orderSumTotalsPerSupplierAndPagesInMemory() {
        // Grand total 20 is 14 + 6 and 166 is 130 + 36; only A's mat-001 line has 8 received and 5
        // invoiced, while B's line has all 6 of both.
        assertEquals(Arrays.asList("S001: 10 50 56.5 8 5", "S001: 4 80 90.4 0 0", "小计 S001: 14 130 146.9 8 5",
                "S002: 6 36 40.68 6 6", "小计 S002: 6 36 40.68 6 6", "合计 null: 20 166 187.58 14 11"),
                rows(report("orderSum"), "csupcode", "iunitqty,iamt,itotal,istockqty,iinvoiceqty"));
        // Page 2 of size 2 takes rows 3 and 4 of the six rows, totals included, so records counts
        // 6 and total is 3 pages.
        JSONObject page = report("orderSum", "page", "2", "rows", "2");
        assertEquals(Arrays.asList("小计 S001: 14", "S002: 6"), rows(page, "csupcode", "iqty"));
        assertEquals(6, page.getIntValue("records"));
        assertEquals(3, page.getIntValue("total"));
    }

    @Test
    public void orderDetailIsPagedByItsQueryOnly() {
        // orderDetail pages the order lines first and builds totals over the page: page 1 holds
        // both S001 lines, and records 3 counts lines only.
        JSONObject first = report("orderDetail", "page", "1", "rows", "2");
        assertEquals(Arrays.asList("S001: 10 8 5", "S001: 4 0 0", "小计 S001: 14 8 5", "合计 null: 14 8 5"),
                rows(first, "csupcode", "iunitqty,istockqty,iinvoiceqty"));
        assertEquals(3, first.getIntValue("records"));
        assertEquals(Arrays.asList("S002: 6 6 6", "小计 S002: 6 6 6", "合计 null: 6 6 6"),
                rows(report("orderDetail", "page", "2", "rows", "2"), "csupcode", "iunitqty,istockqty,iinvoiceqty"));
    }

    @Test
    public void orderExecuteComparesEachLineWithItsStockInsReturnsAndInvoices() {
        String a = "ST" + run + "A", b = "ST" + run + "B";
        // A's mat-001 line: 8 in, 10 - 8 = 2 not in, 3 returned, 5 invoiced, 5 not invoiced; at
        // 5.65 each, 8 gives 45.2, 3 gives 16.95 and 5 gives 28.25, and 56.5 - 28.25 leaves 28.25
        // not invoiced.
        assertEquals(Arrays.asList(a + ": 10 8 2 3 5 5 56.5 45.2 16.95 28.25 28.25", a + ": 4 0 4 0 0 4 90.4 0 0 0 90.4",
                "小计 " + a + ": 14 8 6 3 5 9 146.9 45.2 16.95 28.25 118.65", b + ": 6 6 0 0 6 0 40.68 40.68 0 40.68 0",
                "小计 " + b + ": 6 6 0 0 6 0 40.68 40.68 0 40.68 0", "合计 null: 20 14 6 3 11 9 187.58 85.88 16.95 68.93 118.65"),
                rows(report("orderExecute"), "cbillcode", "iorderqty,stockinqty,stocknotinqty,refundqty,invoiceinqty,"
                        + "invoicenotinqty,itotal,stockinamt,refundamt,invoiceinamt,invoicenotinamt"));
    }

    @Test
    public void orderReportsFilterByDatesSupplierMaterialAndStatuses() {
        String a = "ST" + run + "A", b = "ST" + run + "B", c = "ST" + run + "C";
        // Called through form directly to set the upper bound to nextDay, which brings order C in
        // and raises the total to 21.
        assertEquals(Arrays.asList(a + ": 10", a + ": 4", "小计 " + a + ": 14", b + ": 6", "小计 " + b + ": 6", c + ": 1",
                "小计 " + c + ": 1", "合计 null: 21"), rows(object(form("/statistics/orderExecute", "ddatelower", day,
                "ddateupper", nextDay)), "cbillcode", "iorderqty"));
        assertEquals(Arrays.asList(b + ": 6", "小计 " + b + ": 6", "合计 null: 6"),
                rows(report("orderExecute", "supplierid", "sup-002"), "cbillcode", "iorderqty"));
        assertEquals(Arrays.asList(a + ": 4", "小计 " + a + ": 4", "合计 null: 4"),
                rows(report("orderExecute", "materialid", "mat-002"), "cbillcode", "iorderqty"));
        // Status 1 with both further statuses 1 keeps only the audited order B; status 0 with
        // invStatus 0 keeps only A's two lines on this day.
        assertEquals(Arrays.asList(b + ": 6", "小计 " + b + ": 6", "合计 null: 6"),
                rows(report("orderExecute", "cStatus", "1", "stockStatus", "1", "invStatus", "1"), "cbillcode", "iorderqty"));
        assertEquals(Arrays.asList(a + ": 10", a + ": 4", "小计 " + a + ": 14", "合计 null: 14"),
                rows(report("orderExecute", "cStatus", "0", "stockStatus", "", "invStatus", "0"), "cbillcode", "iorderqty"));
    }

    @Test
    public void stockinSumCountsReturnsInvoicesAndPayments() {
        // S001: 8 received worth 45.2, 3 returned, 28.25 invoiced, 45.2 - 28.25 = 16.95 not
        // invoiced, 20 paid and 45.2 - 20 = 25.2 unpaid.
        String s001 = "8 45.2 3 28.25 16.95 20 25.2", s002 = "6 40.68 0 40.68 0 0 40.68";
        assertEquals(Arrays.asList("S001: " + s001, "小计 S001: " + s001, "S002: " + s002, "小计 S002: " + s002,
                "合计 null: 14 85.88 3 68.93 16.95 20 65.88"), rows(report("stockinSum"), "csupcode",
                "iunitqty,itotal,istockoutqty,iinvoiceamt,inoinvoiceamt,ipayamt,inopayamt"));
    }

    @Test
    public void stockinDetailListsItsLinesWithTheTotalRows() {
        // Each stock-in gets its own subtotal row, with a null key, before the grand total.
        assertEquals(Arrays.asList("ST" + run + "S1: 8 45.2 3 28.25", "小计 null: 8 45.2 3 28.25",
                "ST" + run + "S2: 6 40.68 0 40.68", "小计 null: 6 40.68 0 40.68", "合计 null: 14 85.88 3 68.93"),
                rows(report("stockinDetail"), "cbillcode", "iunitqty,itotal,istockoutqty,iinvoiceamt"));
    }

    @Test
    public void invoiceSumCountsSettledLinesAsPaid() {
        // S001's invoice is settled, so all 28.25 counts as paid; S002's unsettled 40.68 counts as
        // unpaid.
        assertEquals(Arrays.asList("S001: 5 25 28.25 28.25 0", "小计 S001: 5 25 28.25 28.25 0", "S002: 6 36 40.68 0 40.68",
                "小计 S002: 6 36 40.68 0 40.68", "合计 null: 11 61 68.93 28.25 40.68"),
                rows(report("invoiceSum"), "csupcode", "iunitqty,iamt,itotal,ipayamt,inopayamt"));
    }

    @Test
    public void invoiceDetailFiltersByDepartmentAndStatus() {
        // dept-sup-002 with status 0 leaves only invoice V2; no invoice was audited, so status 1
        // finds none.
        assertEquals(Arrays.asList("ST" + run + "V2: 6 40.68 0 40.68", "小计 null: 6 40.68 0 40.68", "合计 null: 6 40.68 0 40.68"),
                rows(report("invoiceDetail", "departmentid", "dept-sup-002", "cStatus", "0"), "cbillcode", "iunitqty,itotal,ipayamt,inopayamt"));
        assertEquals(0, report("invoiceDetail", "cStatus", "1").getJSONArray("rows").size());
    }

    @Test
    public void supplierStatementSetsReceivedGoodsAgainstInvoices() {
        // The return counts negative, so S001 nets 8 - 3 = 5 worth 45.2 - 16.95 = 28.25, matching
        // the 28.25 invoiced in theItotal.
        assertEquals(Arrays.asList("PU_STOCK_OUT: -3 -16.95 0", "PU_STOCK_IN: 8 45.2 0", "PU_INVOICE: 0 0 28.25",
                "小计 null: 5 28.25 28.25", "PU_STOCK_IN: 6 40.68 0", "PU_INVOICE: 0 0 40.68", "小计 null: 6 40.68 40.68",
                "合计 null: 11 68.93 68.93"), rows(report("supplierStatement"), "cbilltype", "iunitqty,itotal,theItotal"));
    }

    @Test
    public void supplyAnalysisGivesPricesPerSupplierAndMaterialByBasis() {
        // Rows are per supplier and material: S001's mat-001 orders of 10 at 5 and 1 at 7 give
        // count 2, quantity 11 and prices from 5 to 7, and records 3 also counts S002's row past
        // this page.
        JSONObject orders = object(form("/statistics/supplyAnalysis", "ddatelower", day, "ddateupper", nextDay, "page", "1", "rows", "2"));
        assertEquals(Arrays.asList("M001: 2 11 5 7", "M002: 1 4 20 20"), rows(orders, "cmatcode", "icount,iunitqty,iminprice,imaxprice"));
        assertEquals(3, orders.getIntValue("records"));
        // With these two flags the quantities 8 and 6 match the stock-ins, and the prices are
        // tax-inclusive: 5 × 1.13 = 5.65 and 6 × 1.13 = 6.78.
        assertEquals(Arrays.asList("S001: 8 5.65 5.65 5.65", "S002: 6 6.78 6.78 6.78"), rows(report("supplyAnalysis",
                "analysisBasisStatus", "1", "priceValueStatus", "1"), "csupcode", "iunitqty,iminprice,imaxprice,iavgprice"));
    }

    @Test
    public void supplyAnalysisReportGivesThePriceTrendOfOneSupplierAndMaterial() {
        for (String type : new String[] {"0", "1"}) {
            // Type 0 gives the net prices 5 and 7 of the two S001 mat-001 orders, and type 1 the
            // tax-inclusive 5.65 and 7.91.
            JSONObject chart = object(form("/statistics/supplyAnalysisReport", "csupcode", "S001", "cmatcode", "M001", "pricetype", type));
            List<String> dates = chart.getJSONArray("XData").toJavaList(String.class);
            // The chart can hold earlier dates from other data, so the run's day is found by index
            // and the next point must be nextDay.
            int at = dates.indexOf(day);
            assertEquals(Arrays.asList(day, nextDay), dates.subList(at, at + 2));
            List<BigDecimal> prices = chart.getJSONArray("YData").toJavaList(BigDecimal.class);
            assertEquals("0".equals(type) ? "5 7" : "5.65 7.91", prices.get(at).stripTrailingZeros().toPlainString() + " "
                    + prices.get(at + 1).stripTrailingZeros().toPlainString());
            assertEquals("个", chart.getJSONArray("unitData").getString(at));
            // Dates are ISO text, so ascending string order is ascending date order.
            for (int i = 1; i < dates.size(); i++) {
                assertTrue(dates.get(i - 1).compareTo(dates.get(i)) <= 0);
            }
        }
    }
}
