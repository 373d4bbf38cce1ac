// Stand-in program for the sibling services MIRIFEN-SYS, MIRIFEN-BD and mirifen-wms (see README).
package cc.mirifen.siblings;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import cc.mirifen.wms.api.IBatchAmountServiceApi;
import cc.mirifen.wms.api.ICurrentStockServiceApi;
import cc.mirifen.wms.api.IStockDetailServiceApi;
import cc.mirifen.wms.entity.BatchAmountEntity;
import cc.mirifen.wms.entity.StockDetailEntity;
import cc.mirifen.wms.entity.bo.CurrentStockEntityBO;

/**
 * Stand-in for mirifen-wms (port 8853): current stock (table wms_current_stock, one row per store,
 * material and batch; '' = no batch), batch balances (wms_batch_amount, one row per material,
 * warehouse and batch name) and the stock ledger (wms_stock_detail).
 */
@RestController
public class WmsController implements ICurrentStockServiceApi, IBatchAmountServiceApi, IStockDetailServiceApi {

    @Autowired
    private JdbcTemplate jdbc;

    @Override
    @RequestMapping(value = "/currentStock/getCurrentSumByParam", method = RequestMethod.POST)
    public Double getCurrentSumByParam(@RequestBody Map<String, Object> param) {
        String sql = "SELECT COALESCE(SUM(iunitqty), 0) FROM wms_current_stock WHERE mat_id = ? AND store_id = ?";
        String batch = SysController.text(param.get("cbatchname"));
        if (batch == null) {
            return jdbc.queryForObject(sql, Double.class, param.get("mat_id"), param.get("store_id"));
        }
        return jdbc.queryForObject(sql + " AND cbatchname = ?", Double.class, param.get("mat_id"), param.get("store_id"), batch);
    }

    /** The sent iunitqty is the line's quantity, not the balance: only the add/sub fields count. */
    @Override
    @RequestMapping(value = "/currentStock/saveCurrentStock", method = RequestMethod.POST)
    public void saveCurrentStock(@RequestBody CurrentStockEntityBO s) {
        String batch = SysController.text(s.getCbatchname());
        jdbc.update("INSERT INTO wms_current_stock (store_id, mat_id, cbatchname, unit_id, iqty, iunitqty,"
                + " dcreatetime, dexpiretime, dqualityday) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)"
                + " ON DUPLICATE KEY UPDATE iqty = iqty + VALUES(iqty), iunitqty = iunitqty + VALUES(iunitqty)",
                s.getStoreId(), s.getMatId(), batch == null ? "" : batch, s.getUnitId(),
                delta(s.getIqtyadd(), s.getIqtysub()), delta(s.getIunitqtyadd(), s.getIunitqtysub()),
                s.getDcreatetime(), s.getDexpiretime(), s.getDqualityday());
    }

    /** Looks a batch up by material, warehouse and batch name only; null (no body) when none. */
    @Override
    @RequestMapping(value = "/batchAmount/getBatchAmountByParam", method = RequestMethod.POST)
    public BatchAmountEntity getBatchAmountByParam(@RequestBody BatchAmountEntity b) {
        List<BatchAmountEntity> found = jdbc.query("SELECT * FROM wms_batch_amount"
                + " WHERE cmatid = ? AND cwarehouseid = ? AND cbatchname = ?",
                new BeanPropertyRowMapper<>(BatchAmountEntity.class), b.getCmatid(), b.getCwarehouseid(), b.getCbatchname());
        return found.isEmpty() ? null : found.get(0);
    }

    /** Applies the add/sub quantities; a new batch takes the sent dates, an existing one keeps its own. */
    @Override
    @RequestMapping(value = "/batchAmount/saveBatchAmount", method = RequestMethod.POST)
    public void saveBatchAmount(@RequestBody BatchAmountEntity b) {
        jdbc.update("INSERT INTO wms_batch_amount (cmatid, cwarehouseid, cbatchname, ctenantid, cmunitid, cunitid,"
                + " iguaranteedays, dproductdate, doverdate, iqty, iunitqty) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                + " ON DUPLICATE KEY UPDATE iqty = iqty + VALUES(iqty), iunitqty = iunitqty + VALUES(iunitqty)",
                b.getCmatid(), b.getCwarehouseid(), b.getCbatchname(), b.getCtenantid(), b.getCmunitid(), b.getCunitid(),
                b.getIguaranteedays(), b.getDproductdate(), b.getDoverdate(),
                delta(b.getIqtyadd(), b.getIqtysub()), delta(b.getIunitqtyadd(), b.getIunitqtysub()));
    }

    @Override
    @RequestMapping(value = "/stockDetail/saveStockDetail", method = RequestMethod.POST)
    public void saveStockDetail(@RequestBody StockDetailEntity d) {
        jdbc.update("INSERT INTO wms_stock_detail (cguid, csmainid, cslineid, csbilltype, mat_id, store_id, unit_id,"
                + " iqty, iunitqty, ctenantid, cbatchname, dcreatetime, dexpiretime, dqualityday, ddate)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                d.getCguid(), d.getCsmainid(), d.getCslineid(), d.getCsbilltype(), d.getMatId(), d.getStoreId(), d.getUnitId(),
                d.getIqty(), d.getIunitqty(), d.getCtenantid(), d.getCbatchname(), d.getDcreatetime(), d.getDexpiretime(),
                d.getDqualityday(), d.getDdate());
    }

    @Override
    @RequestMapping(value = "/stockDetail/deleteStockDetailByParam", method = RequestMethod.POST)
    public void deleteStockDetailByParam(@RequestBody Map<String, Object> p) {
        jdbc.update("DELETE FROM wms_stock_detail WHERE csmainid = ?", SysController.text(p.get("cSMainID")));
    }

    /** add − sub, a null counting as 0. */
    private static BigDecimal delta(BigDecimal add, BigDecimal sub) {
        return (add == null ? BigDecimal.ZERO : add).subtract(sub == null ? BigDecimal.ZERO : sub);
    }
}
