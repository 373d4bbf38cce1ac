/*
 * MyBatis mapper for stock-in detail rows, where each method is bound to the mapped statement of
 * the same name, which reads the keys of the map argument.
 */
package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PuStockInDetail;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购进库单子表
 */
@Mapper
public interface PuStockInDetailMapper  extends BaseDao<PuStockInDetail,String> {
    /**
     * 批量插入
     * @param puStockInDetails
     * @return
     */
    int insertBatch(List<PuStockInDetail> puStockInDetails);

    List<Map> getByParam(Map params);

    /**
     * Returns the number of rows the update touched.
     */
    int updateSumQtyByParam(Map params);

    /**
     * 通过参数获取数据
     * @param cheadGUID
     * @return
     */
    List<PuStockInDetail> getPuStockInDetailByCheadGUID(String cheadGUID);

    int deleteByParam(Map<String, Object> condition);

    PuStockInDetail getRecordByParam(Map<String, Object> condition);
}
