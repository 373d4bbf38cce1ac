/*
 * MyBatis mapper for purchase invoice detail rows that extends the String-keyed base DAO with a
 * batch insert and with map-filtered lookups and deletes.
 */
package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PurchaseInvoiceDetail;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购发票明细
 */
@Mapper
public interface PurchaseInvoiceDetailMapper extends BaseDao<PurchaseInvoiceDetail,String> {
    int insertBatch(List<PurchaseInvoiceDetail> list);

    List<PurchaseInvoiceDetail> getRecordsByParam (Map<String,Object> condition);

    /**
     * Returns the count of rows removed.
     */
    int deleteByParam(Map<String, Object> condition);

    PurchaseInvoiceDetail getRecordByParam (Map<String, Object>  condition);
}
