/*
 * MyBatis mapper for purchase order detail rows on top of the String-keyed base DAO, with a batch
 * insert and map-driven queries, quantity updates and deletes.
 */
package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PurchaseOrderDetail;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购订单明细
 */
@Mapper
public interface PurchaseOrderDetailMapper extends BaseDao<PurchaseOrderDetail,String> {
    /**
     * Returns the affected-row count reported for the whole list in one statement.
     */
    int insertBatch(List<PurchaseOrderDetail> list);

    /**
     *
     * @param orderDetail  param: csupcode, cmatcode, qty; flag 0：消减数量，1：增加数量；
     * @return
     */
    int updateSumQtyByParam(Map orderDetail);

    List<PurchaseOrderDetail> getRecordsByParam(Map<String, Object> condition);

    PurchaseOrderDetail getRecordByParam(Map<String,Object> condition);

    int deleteByParam(Map<String, Object> condition);
}
