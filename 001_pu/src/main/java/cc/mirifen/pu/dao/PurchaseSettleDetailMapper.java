/*
 * MyBatis mapper for settlement detail rows, giving a list query that returns map rows and a
 * map-keyed delete beyond the base DAO.
 */
package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PurchaseSettleDetail;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购结算明细
 */
@Mapper
public interface PurchaseSettleDetailMapper extends BaseDao<PurchaseSettleDetail,String> {
    List<Map> getListByParam(Map params);

    int deleteByParam(Map<String, Object> condition);
}
