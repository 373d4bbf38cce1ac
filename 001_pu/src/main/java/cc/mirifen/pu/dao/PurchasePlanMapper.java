package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PurchasePlan;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购计划主表
 */
@Mapper
public interface PurchasePlanMapper extends BaseDao<PurchasePlan,String> {
    List<Map> queryPlans(Map params);
    List<Map> choosePlans(Map params);
    /**
     * This is a separate mapped statement from updateStatuByParam below, and both return updated
     * row counts.
     */
    int updateStatusByParams(Map params);

    int deleteByParam(Map<String, Object> condition);

    List<PurchasePlan > getRecordsByParam(Map<String, Object> condition);

    /**
     * At most one plan may match, and none yields null.
     */
    PurchasePlan  getRecordByParam(Map<String, Object> condition);

    /**
     *
     * @param param  cheadguid ,status,liststatus  (There first condition 'status' is what you want to change！)
     * @return
     */
    int updateStatuByParam(Map param);
}
