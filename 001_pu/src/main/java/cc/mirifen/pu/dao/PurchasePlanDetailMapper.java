/*
 * MyBatis mapper for purchase plan detail rows, with a map-keyed order quantity update, a delete
 * and a list query.
 */
package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PurchasePlanDetail;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购计划明细
 */
@Mapper
public interface PurchasePlanDetailMapper extends BaseDao<PurchasePlanDetail,String> {
    /**
     * Returns how many detail rows changed.
     */
    int updateOrderQty(Map<String, Object> condition);

    int deleteByParam(Map<String, Object> condition);

    List<PurchasePlanDetail> getRecordsByParam(Map<String, Object> condition);
}
