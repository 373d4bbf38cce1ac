/*
 * Backs the purchase reports by passing a parameter map to PurchaseStatisticsMapper and returning
 * its rows as column-keyed maps. Only orderDetail and supplyAnalysis act on pageNo and pageSize.
 * The other list methods take them but always return the full result. supplyAnalysisReport
 * reshapes price-history rows into parallel lists for a chart.
 */
package cc.mirifen.pu.domain;

import cc.mirifen.pu.dao.PurchaseStatisticsMapper;

import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PurchaseStatisticsService {

    @Autowired
    private PurchaseStatisticsMapper purchaseStatisticsMapper;

    public List<Map<String, Object>> orderSum(int pageNo, int pageSize,Map<String, Object> params) {
        // pageNo and pageSize are not used, so every matching row comes back.
        return  purchaseStatisticsMapper.orderSum(params);
    }

    public List<Map<String, Object>> orderDetail(int pageNo, int pageSize,Map<String, Object> params) {
        // Paging applies only when both values are positive, and startPage binds to the mapper
        // call that follows it.
        if(pageNo > 0 && pageSize > 0) PageHelper.startPage(pageNo, pageSize);
        return purchaseStatisticsMapper.orderDetail(params);
    }

    public List<Map<String, Object>> orderExecute(int pageNo, int pageSize,Map<String, Object> params) {
        return purchaseStatisticsMapper.orderExecute(params);
    }

    public List<Map<String, Object>> supplyAnalysis(int pageNo, int pageSize,Map<String, Object> params) {
        if(pageNo > 0 && pageSize > 0) PageHelper.startPage(pageNo, pageSize);
        return purchaseStatisticsMapper.supplyAnalysis(params);
    }

    public Map<String, Object> supplyAnalysisReport(String csupcode,String cmatcode,String cproperty,String cbatchname,String pricetype) {
        // A new formatter is made on each call because SimpleDateFormat holds mutable state and
        // this service bean is shared.
        SimpleDateFormat strData = new SimpleDateFormat("yyyy-MM-dd");
        List<Map<String, Object>> queryReport = purchaseStatisticsMapper.supplyAnalysisReport(csupcode, cmatcode, cproperty, cbatchname, pricetype);
        List<String> XData = new ArrayList();
        List<BigDecimal> YData = new ArrayList();
        List<String> unitData = new ArrayList();
        // Each row adds one entry to each list at the same index. For example, a row with iprice
        // 12.50 and actualunit "kg" puts 12.50 in YData and "kg" in unitData at matching
        // positions. An iprice that is not a BigDecimal throws ClassCastException, and a ddate
        // that is not a Date or number cannot be formatted.
        for(Map<String, Object> mapDate:queryReport){
            XData.add(strData.format(mapDate.get("ddate")));
            YData.add((BigDecimal) mapDate.get("iprice"));
            unitData.add((String) mapDate.get("actualunit"));
        }
        // The keys XData, YData and unitData are the names callers read the three lists by.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("XData",XData);
        resultMap.put("YData",YData);
        resultMap.put("unitData",unitData);
        return resultMap;
    }

    public List<Map<String, Object>> stockinSum(int pageNo, int pageSize,Map<String, Object> params) {
        // As with the other unpaged reports, the page arguments are ignored.
        return  purchaseStatisticsMapper.stockinSum(params);
    }

    public List<Map<String, Object>> stockinDetail(int pageNo, int pageSize,Map<String, Object> params) {
        return  purchaseStatisticsMapper.stockinDetail(params);
    }

    public List<Map<String, Object>> invoiceSum(int pageNo, int pageSize,Map<String, Object> params) {
        return  purchaseStatisticsMapper.invoiceSum(params);
    }

    public List<Map<String, Object>> invoiceDetail(int pageNo, int pageSize,Map<String, Object> params) {
        return purchaseStatisticsMapper.invoiceDetail(params);
    }

    public List<Map<String, Object>> supplierStatement(int pageNo, int pageSize,Map<String, Object> params) {
        return purchaseStatisticsMapper.supplierStatement(params);
    }


}
