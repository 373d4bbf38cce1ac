package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PurchaseInvoice;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购发票主表
 */
@Mapper
public interface PurchaseInvoiceMapper extends BaseDao<PurchaseInvoice,String> {
    List<Map> getInvoicesByParam(Map param);

    /**
     * This is a separate mapped statement from updateStatuByParam below, and both return updated
     * row counts.
     */
    int updateStatusByParams(Map param);

    /**
     * 结算单明细中可选的发票
     * @param params
     * @return
     */
    List<Map> settlementChooseInvoice(Map params);

    /**
     * Must select at most one invoice, and null is returned when none matches.
     */
    PurchaseInvoice getRecordByParam(Map<String, Object> condiition);

    /**
     *
     * @param param  cheadguid ,status,liststatus  (There first condition 'status' is what you want to change！)
     * @return
     */
    int updateStatuByParam(Map param);

    /**
     * Returns an empty list, not null, when no invoice matches.
     */
    List<PurchaseInvoice> getRecordsByParam(Map<String, Object> condiition);

    int deleteByParam(Map<String, Object> condition);
}
