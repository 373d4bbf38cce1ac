/*
 * Serves purchase plan headers and lines through two MyBatis mappers, with optional PageHelper
 * paging on the list queries. It also receives the ordered quantity of plan lines from
 * PurchaseOrderService, either as a recomputed total through updatePurchasePlanDetail or as a
 * parameter map through updateSumQtyByParam.
 */
package cc.mirifen.pu.domain;

import cc.mirifen.framework.common.utils.serviceresult.LogUtil;
import cc.mirifen.pu.dao.PurchasePlanDetailMapper;
import cc.mirifen.pu.dao.PurchasePlanMapper;
import cc.mirifen.pu.entity.PurchasePlan;
import cc.mirifen.pu.entity.PurchasePlanDetail;

import com.github.pagehelper.PageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PurchasePlanService {

    @Autowired
    private PurchasePlanMapper purchasePlanMapper;
    @Autowired
    private PurchasePlanDetailMapper purchasePlanDetailMapper;
    private Logger log= LoggerFactory.getLogger(PurchasePlanService.class.getName());
    @Resource
    private LogUtil logUtil;

    /**
     * Both values must be positive for PageHelper to page the next query; otherwise all matching
     * plans are returned.
     */
    public List<Map> findPurchasePlanByParmas(Integer pageNo, Integer pageSize, Map<String,Object> params){
        if(pageNo>0&&pageSize>0){
            PageHelper.startPage(pageNo, pageSize);
        }
        return purchasePlanMapper.queryPlans(params);
    }

    @Transactional(rollbackFor = Exception.class)
    public void deletePurchasePlans(List<String> asList) throws Exception{
        Map<String,Object> params=new HashMap<>();
        params.put("cHeadGuids",asList);
        params.clear();
        params.put("ids",asList);
        purchasePlanMapper.deleteByParam(params);
    }

    public PurchasePlan findPurchasePlan(Map params) {
        return purchasePlanMapper.getRecordByParam(params);
    }

    public List<Map> choosePlans(Integer pageNo, Integer pageSize, Map params) {
        if(pageNo>0&&pageSize>0){
            PageHelper.startPage(pageNo, pageSize);
        }
        return purchasePlanMapper.choosePlans(params);
    }

    public int updateStatusByParams(Map params){
        return purchasePlanMapper.updateStatuByParam(params);
    }

    /**
     * Returns true for every istatus, but still parses istatus, so a missing or non-numeric value
     * throws.
     */
    public boolean canUnAudit(Map params) {
        Boolean flag=true;
        if(Integer.parseInt(params.get("istatus").toString())==0){
        }
        return flag;
    }
    public int updatePlanByParam(PurchasePlan purchasePlan){
        return purchasePlanMapper.updateByPrimaryKeySelective(purchasePlan);
    }
    public int savePurchasePlan(PurchasePlan purchasePlan){
        return purchasePlanMapper.insertSelective(purchasePlan);
    }
    public int updatePlanDetailByParam(PurchasePlanDetail purchasePlanDetail){
        return purchasePlanDetailMapper.updateByPrimaryKeySelective(purchasePlanDetail);
    }
    public int savePurchasePlanDetail(PurchasePlanDetail purchasePlanDetail){
        return purchasePlanDetailMapper.insertSelective(purchasePlanDetail);
    }
    public int deletePurchasePlanDetail(Map<String,Object> param){
        return purchasePlanDetailMapper.deleteByParam(param);
    }

    /**
     * Primitive ints here, so a caller cannot pass null; zero turns paging off.
     */
    public List<PurchasePlanDetail> getDetailsByParams(int pageNo,int pageSize,Map<String,Object> params){
        if(pageNo>0&&pageSize>0){
            PageHelper.startPage(pageNo, pageSize);
        }
        return purchasePlanDetailMapper.getRecordsByParam(params);
    }

    @Transactional(rollbackFor = Exception.class)
    public int deleteById(String cguid) throws Exception{
        Map<String,Object> params=new HashMap<>();
        params.put("cHeadGuid",cguid);
        params.put("cguid",cguid);
        this.purchasePlanMapper.deleteByParam(params);
        this.purchasePlanDetailMapper.deleteByParam(params);
        return 1;
    }

    public List<PurchasePlan> getPlansByParam(Map<String, Object> params) {

        return this.purchasePlanMapper.getRecordsByParam(params);
    }
    /**
     * Called while saving an order, with an object holding only the plan line cguid and the summed
     * iorderqty.
     */
    public int updatePurchasePlanDetail(PurchasePlanDetail purchasePlanDetail) throws Exception {
        return purchasePlanDetailMapper.updateByPrimaryKeySelective(purchasePlanDetail);
    }
    /**
     * Called while deleting orders, with iOrderQtySub (a relation's unit executed value) and the
     * plan line cguid.
     */
    public int updateSumQtyByParam(Map params){
        return purchasePlanDetailMapper.updateOrderQty(params);
    }


}
