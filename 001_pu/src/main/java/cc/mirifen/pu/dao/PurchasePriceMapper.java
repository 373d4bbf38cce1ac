/*
 * MyBatis mapper for purchase price records that adds a batch save, map-keyed deletes, lookups and
 * status updates to the base DAO.
 */
package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PurchasePrice;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购价格主表
 */
@Mapper
public interface PurchasePriceMapper extends BaseDao<PurchasePrice,String>{

    /**
     * 发布价格主表
     * @param records
     * @return
     */
    int saveBatch(List<PurchasePrice> records);

    int deleteByParam(Map<String, Object> condition);

    List<PurchasePrice> getRecordsByParam(Map<String, Object> condition);


    int updateStatusByParams(Map params);

    /**
     * Bound to its own statement, separate from getRecordsByParam, though both take a condition
     * map.
     */
    List<PurchasePrice> getPurchasePrice(Map<String, Object> condition);
}
