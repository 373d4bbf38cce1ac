/*
 * MyBatis mapper for purchase order headers that adds map-keyed lookups, status updates and
 * deletes to the base DAO.
 */
package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PurchaseOrder;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购订单主表
 */
@Mapper
public interface PurchaseOrderMapper extends BaseDao<PurchaseOrder,String> {
    List<Map> getOrdersByParam(Map params);

    List<PurchaseOrder> getRecordsByParam(Map<String,Object> param);

    int updateStatuByParam(Map params);

    List<Map> chooseOrders(Map params);

    PurchaseOrder getRecordByParam(Map<String,Object> con);

    int deleteByParam(Map<String, Object> condition);

    /**
     * Returns a list of strings rather than a boolean, so callers test it for emptiness or read
     * its values.
     */
    List<String> isSupplierReferenced(Map<String, Object> condition);
}
