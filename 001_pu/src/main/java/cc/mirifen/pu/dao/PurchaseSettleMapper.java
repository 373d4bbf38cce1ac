/*
 * MyBatis mapper for settlement headers, with a grid listing as map rows, typed list and single
 * lookups, and a map-keyed delete.
 */
package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PurchaseSettle;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购结算主表
 */
@Mapper
public interface PurchaseSettleMapper extends BaseDao<PurchaseSettle,String> {
    List<Map> showSettleToGrid(Map params);

    List<PurchaseSettle> getRecordsByParam(Map<String, Object> condition);

    int deleteByParam(Map<String, Object> condition);

    PurchaseSettle getRecordByParam(Map<String,Object> con);
}
