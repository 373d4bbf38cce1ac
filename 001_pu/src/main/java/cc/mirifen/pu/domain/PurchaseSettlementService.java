/*
 * Records purchase settlements as a header with detail lines, where each detail ties one stock-in
 * detail to one or more invoice details listed in a comma-separated id field. saveSettle inserts
 * the header and details, passes each detail's settled price, amount and quantity to the stock-in
 * service, and flags the linked invoice details and their invoices as settled. deleteSettle
 * reverses those effects first and then removes the headers and details. Both write methods are
 * transactional with rollback on any Exception, so a failure part-way undoes the batch's database
 * writes. The read methods hand their parameter map straight to the mappers, and the grid query
 * can be paged.
 */
package cc.mirifen.pu.domain;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.serviceresult.LogUtil;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pu.apiinvoke.CodingSchemeServiceClient;
import cc.mirifen.pu.dao.PurchaseSettleDetailMapper;
import cc.mirifen.pu.dao.PurchaseSettleMapper;
import cc.mirifen.pu.entity.PuStockInDetail;
import cc.mirifen.pu.entity.PurchaseInvoice;
import cc.mirifen.pu.entity.PurchaseInvoiceDetail;
import cc.mirifen.pu.entity.PurchaseSettle;
import cc.mirifen.pu.entity.PurchaseSettleDetail;

import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.Date;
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
public class PurchaseSettlementService {
    @Autowired
    private PurchaseSettleMapper purchaseSettleMapper;
    @Autowired
    private PurchaseSettleDetailMapper purchaseSettleDetailMapper;
    @Autowired
    private CodingSchemeServiceClient codingSchemeService;
    @Autowired
    private PurchaseStockInService stockInService;
    @Autowired
    private PurchaseInvoiceService purchaseInvoiceService;
    private Logger log = LoggerFactory.getLogger(PurchaseSettlementService.class.getName());
    @Resource
    private LogUtil logUtil;


    /**
     * 按条件查询记录
     * @param params
     * @return
     */
    public List<PurchaseSettle> getPurchaseSettles(Map params) {
        return purchaseSettleMapper.getRecordsByParam(params);
    }

    /**
     * 按条件查询单个记录
     * @param params
     * @return
     */
    public PurchaseSettle getSettle(Map params){
        return purchaseSettleMapper.getRecordByParam(params);
    }

    /**
     * 查询结算单子表
     * @param params
     * @return
     */
    public List<Map> getSettleDetails(Map params) {
        return purchaseSettleDetailMapper.getListByParam(params);
    }

    /**
     * 生成结算单
     * @param user
     * @param details
     * @param cBillCode
     * @throws Exception
     */
    @Transactional(rollbackFor = {Exception.class})
    public void saveSettle(BaseUser user,List<PurchaseSettleDetail> details,String cBillCode) throws Exception {
        PurchaseSettle settle = new PurchaseSettle();
        // The header id is also written as cheadguid on every detail, and deleteSettle relies on
        // that link to find the details to reverse.
        String cguid = IDGenerate.getUniqueIdStr();
        settle.setCguid(cguid);
        settle.setCbillcode(cBillCode);
        settle.setDdate(new Date());
        settle.setCcreator(user.getId());
        // The same literal tenant id is written to the header and to each detail and is passed to
        // updategenerateCode, so all three must be changed together.
        settle.setCtenantid("300846");
        settle.setDcreatetime(new Date());
        //表头
        purchaseSettleMapper.insertSelective(settle);
        //表体明细
        for (PurchaseSettleDetail detail : details) {
            detail.setCguid(IDGenerate.getUniqueIdStr());
            detail.setCheadguid(cguid);
            detail.setCtenantid("300846");
            //保存表体
            purchaseSettleDetailMapper.insertSelective(detail);
            //修改入库单明细
            Map params = new HashMap();
            // Sends the settlement's unit price and amount as the stock-in line's iUnitCost and
            // iCost, and the settled quantity under isettleplus; deleteSettle sends the reverse
            // under isettlesub.
            params.put("cguid",detail.getCstockdetailid());
            params.put("iUnitCost",detail.getIunitprice());
            params.put("iCost",detail.getIamt());
            params.put("isettleplus",detail.getIunitqty());
            stockInService.updateSumQtyByParam(params);
            //修改发票明细
            String[] invDetailIds = detail.getCinvdetailid().split(",");
            for(String invDetailId: invDetailIds){
                PurchaseInvoiceDetail invDetail = new PurchaseInvoiceDetail();
                invDetail.setCguid(invDetailId);
                invDetail.setIsettle(1);
                purchaseInvoiceService.updateInvoiceDetailByParam(invDetail);
                Map<String, Object> params2 = new HashMap<>();
                params2.put("cguid",invDetailId);
                //修改发票
                PurchaseInvoiceDetail invDetailDate = purchaseInvoiceService.getInvoiceDetailByParam(params2);
                PurchaseInvoice purchaseInvoice=new PurchaseInvoice();
                purchaseInvoice.setCguid(invDetailDate.getCheadguid());
                purchaseInvoice.setIsettle(1);
                purchaseInvoiceService.updateInvoiceByParam(purchaseInvoice);
            }
        }
        // 更新编号
        codingSchemeService.updategenerateCode("018","300846");
    }

    /**
     * 删除结算单
     * @param cguids
     * @throws Exception
     */
    @Transactional(rollbackFor = {Exception.class})
    public void deleteSettle(List<String> cguids) throws Exception {
        for(String cguid : cguids){
            //还原发票明细和入库单明细
            Map param = new HashMap();
            param.put("cheadguid",cguid);
            List<Map> settleDetails = purchaseSettleDetailMapper.getListByParam(param);
            for(Map settleDetail : settleDetails){
                Map stockParam = new HashMap();
                stockParam.put("cguid", settleDetail.get("cstockdetailid"));
                PuStockInDetail stockDetail = stockInService.getPuStockInDetailByParam(stockParam);

                //入库单明细入库金额
                BigDecimal stockCost = stockDetail.getIcost() == null ? new BigDecimal(0) : stockDetail.getIcost();
                //入库金额 = 原入库金额 - 结算金额
                BigDecimal iCost = stockCost.subtract(new BigDecimal(settleDetail.get("iamt").toString()));
                //入库单价 = 入库金额/入库数量
                BigDecimal iUnitCost = iCost.divide(stockDetail.getIunitqty(),BigDecimal.ROUND_HALF_UP);
                Map params = new HashMap();
                params.put("cguid", stockDetail.getCguid());
                params.put("iUnitCost",iUnitCost);
                params.put("iCost",iCost);
                params.put("isettlesub",settleDetail.get("iunitqty"));
                stockInService.updateSumQtyByParam(params);

                //修改发票明细
                String[] invDetailIds = settleDetail.get("cinvdetailid").toString().split(",");
                for(String invDetailId: invDetailIds){
                    PurchaseInvoiceDetail invDetail = new PurchaseInvoiceDetail();
                    invDetail.setCguid(invDetailId);
                    invDetail.setIsettle(0);
                    // The detail must be reset before the lines are listed below, or it would
                    // still count as settled and keep its invoice flagged.
                    purchaseInvoiceService.updateInvoiceDetailByParam(invDetail);
                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("cguid",invDetailId);
                    //修改发票: settled while any of its lines still is
                    PurchaseInvoice purchaseInvoice=new PurchaseInvoice();
                    purchaseInvoice.setCguid(purchaseInvoiceService.getInvoiceDetailByParam(params2).getCheadguid());
                    params2.put("cHeadGuid", purchaseInvoice.getCguid());
                    purchaseInvoice.setIsettle(0);
                    // Suppose the invoice has line A, just reset to 0, and line B still at 1: the
                    // invoice stays 1. If every line is 0, it becomes 0. A null isettle counts as
                    // not settled.
                    for (PurchaseInvoiceDetail line : purchaseInvoiceService.getInvoiceDetailsByParam(0, 0, params2)) {
                        if (Integer.valueOf(1).equals(line.getIsettle())) {
                            purchaseInvoice.setIsettle(1);
                        }
                    }
                    purchaseInvoiceService.updateInvoiceByParam(purchaseInvoice);
                }
            }
        }
        //删除表头
        Map params = new HashMap();
        params.put("cguids",cguids);
        purchaseSettleMapper.deleteByParam(params);
        //删除表体明细
        params.clear();
        params.put("cHeadCguids",cguids);
        purchaseSettleDetailMapper.deleteByParam(params);
    }

    /**
     * 页面查询结算单
     * @param pageNo
     * @param pageSize
     * @param params
     * @return
     */
    public List<Map> showSettleToGrid(Integer pageNo,Integer pageSize,Map params){
        // PageHelper pages only the next mapper query on this thread, so nothing may run between
        // these two calls. A non-positive page value returns all rows, and a null one throws on
        // unboxing.
        if(pageNo > 0 && pageSize > 0) PageHelper.startPage(pageNo, pageSize);
        return  purchaseSettleMapper.showSettleToGrid(params);
    }

}
