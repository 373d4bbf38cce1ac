/*
 * MyBatis mapper for stock-in header rows that adds map-keyed queries and updates to the generic
 * base DAO, each tied to the statement of the same name.
 */
package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PuStockIn;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购进库单主表
 */
@Mapper
public interface PuStockInMapper extends BaseDao<PuStockIn,String> {
    /**
     * Rows come back as untyped maps, so the column names of the statement become the keys that
     * callers read.
     */
    List<Map> getPuStockInsByParam(Map params);

    int updateStatusByParams(Map params);

    List<Map> chooseStockins(Map params);

    /**
     * 可开发票的单据
     * @param params
     * @return
     */
    List<Map> chooseStockinsToInvoice(Map params);

    List<Map> chooseStockinstoPayments(Map params);

    /**
     * 结算时选择单据
     * @param params
     * @return
     */
    List<Map> settlementChooseStock(Map params);

    PuStockIn getRecordByParam(Map<String, Object> condition);

    int deleteByParam(Map<String, Object> condition);

    List<PuStockIn> getRecordsByParam(Map<String, Object> condition);
}
