package cc.mirifen.pu;

import static cc.mirifen.pu.InvoiceJobsTest.auditedStockIn;
import static cc.mirifen.pu.InvoiceJobsTest.saveInvoice;
import static cc.mirifen.pu.InvoiceJobsTest.toInvoice;
import static cc.mirifen.pu.StockInJobsTest.TODAY;
import static cc.mirifen.pu.StockInJobsTest.assertQty;
import static cc.mirifen.pu.StockInJobsTest.find;
import static cc.mirifen.pu.StockInJobsTest.firstLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** S9, T1–T5: a stock-in line settled against an invoice line, and all of it undone by the delete. */
public class SettlementJobsTest extends ApiTestBase {

    private JSONArray stockToSettle() {
        return object(form("/stockin/settlementChoose", "csupid", "sup-002", "cmatids", "mat-003,mat-002"))
                .getJSONArray("rows");
    }

    /** the settlement whose lines settle that stock-in line, among today's: its list row and its lines */
    private JSONObject[] settlementOf(String stockLineId) {
        JSONArray settles = object(form("/settlement/loadSettles", "startDate", TODAY, "endDate", TODAY)).getJSONArray("rows");
        for (int i = 0; i < settles.size(); i++) {
            JSONArray items = object(form("/settlement/loadItems", "cHeadId", settles.getJSONObject(i).getString("cguid")))
                    .getJSONArray("rows");
            if (find(items, "cstockdetailid", stockLineId) != null) {
                return new JSONObject[] { settles.getJSONObject(i), items.getJSONObject(0) };
            }
        }
        return null;
    }

    @Test
    public void settlementChangesCostAndFlagsAndItsDeleteUndoesThem() {
        String[] stockIn = auditedStockIn(this, "sup-002", "mat-003");
        JSONObject toInvoice = find(object(rest.getForObject("/stockin/chooseStockinsToInvoice", String.class))
                .getJSONArray("rows"), "cslineid", stockIn[2]);
        toInvoice.putAll(row("iunitprice", 12, "iamt", 120));
        String[] inv = saveInvoice(this, "sup-002", toInvoice);
        assertTrue(object(form("/invoice/auditPurchaseInvoice", "ids", inv[0], "cBillCode", inv[1])).getBooleanValue("success"));

        JSONObject settleLine = find(stockToSettle(), "cstockdetailid", stockIn[2]);
        assertQty(10, settleLine.get("iunitqty"));
        assertEquals(stockIn[1], settleLine.getString("cstockcode"));
        JSONObject invLine = object(rest.getForObject("/invoice/getUnSettleDetails?cheadguid=" + inv[0], String.class))
                .getJSONArray("data").getJSONObject(0);
        settleLine.putAll(row("cinvcode", invLine.get("cinvcode"), "cinvdetailid", invLine.get("cinvdetailid"),
                "iunitprice", invLine.get("iunitprice"), "iamt", invLine.get("iamt")));
        assertTrue(object(json("/settlement/purchaseSettle", Arrays.asList(settleLine))).getBooleanValue("success"));

        JSONObject stockLine = firstLine(this, stockIn[0]);
        assertQty(10, stockLine.get("isettleqty"));
        assertQty(12, stockLine.get("iunitcost"));
        assertQty(120, stockLine.get("icost"));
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

        assertTrue(object(form("/settlement/deletePurchaseSettle", "delIds", settleId, "cBillCode",
                settlement[0].getString("cbillcode"))).getBooleanValue("success"));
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
    public void emptyListsDeleteNothingAndFilterNothing() {
        String[] stockIn = auditedStockIn(this, "sup-002", "mat-002");
        assertTrue(object(form("/settlement/deletePurchaseSettle", "cBillCode", "")).getBooleanValue("success"));
        assertTrue(object(form("/stockin/deleteMultStockinOrders", "cBillCode", "")).getBooleanValue("success"));
        assertEquals(1, object(form("/stockin/loadPuStockIn", "startCode", stockIn[1], "endCode", stockIn[1]))
                .getJSONArray("rows").size());
        assertNotNull(find(object(form("/stockin/settlementChoose", "csupid", "sup-002")).getJSONArray("rows"),
                "cstockdetailid", stockIn[2]));
    }
}
