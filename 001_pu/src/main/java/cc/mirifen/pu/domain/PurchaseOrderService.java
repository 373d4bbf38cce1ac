/*
 * Serves purchase orders and their detail lines through two MyBatis mappers, with optional
 * PageHelper paging on the list queries. saveOrUpdatePurchaseOrder writes the header and the
 * added, modified and deleted lines. When the header is generated from plans, it also rebuilds the
 * bill-generation relations of the touched lines through BillGenServiceClient and rewrites the
 * ordered quantity of each affected plan line through PurchasePlanService. deleteById removes
 * whole orders and their relations and passes each relation's quantity back to the plan lines. The
 * remaining methods close or reopen lines, look up prices with a default tax rate, and issue or
 * check bill codes through the coding scheme client.
 */
package cc.mirifen.pu.domain;

import cc.mirifen.framework.common.utils.BilltypeEnum.BilltypeEnum;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.serviceresult.LogUtil;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pu.apiinvoke.BillGenServiceClient;
import cc.mirifen.pu.apiinvoke.CodingSchemeServiceClient;
import cc.mirifen.pu.apiinvoke.ParamConfigServiceClient;
import cc.mirifen.pu.dao.PurchaseOrderDetailMapper;
import cc.mirifen.pu.dao.PurchaseOrderMapper;
import cc.mirifen.pu.entity.PurchaseOrder;
import cc.mirifen.pu.entity.PurchaseOrderDetail;
import cc.mirifen.pu.entity.PurchasePlanDetail;
import cc.mirifen.pu.entity.PurchasePrice;
import cc.mirifen.pu.entity.bo.PurchaseOrderForm;
import cc.mirifen.sys.entity.BillGenRelationMain;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestParam;

@Service
public class PurchaseOrderService{

    @Autowired
    private PurchaseOrderMapper purchaseOrderMapper;
    @Autowired
    private PurchaseOrderDetailMapper purchaseOrderDetailMapper;
    @Autowired
    private PurchasePlanService purchasePlanService;
    /**
     * Client that stores the links between a source line (for example a plan line) and a
     * destination line of an order, with the quantity executed against the source.
     */
    @Autowired
    private BillGenServiceClient billGenService;
    @Autowired
    private CodingSchemeServiceClient codingSchemeService;
    @Autowired
    private PurchasePriceService purchasePriceService;
    @Autowired
    private ParamConfigServiceClient paramConfService;
    private Logger log= LoggerFactory.getLogger(PurchaseOrderService.class.getName());
    @Resource
    private LogUtil logUtil;

    public List<PurchaseOrderDetail> getOrderDetailsByParam(Integer pageNo,Integer pageSize,Map params){
        // PageHelper paging applies only to the next query run on this thread, so startPage must
        // come right before the mapper call; a zero for either value returns every row, and a null
        // Integer throws on unboxing.
        if(pageNo>0&&pageSize>0){
            PageHelper.startPage(pageNo, pageSize);
        }
        return purchaseOrderDetailMapper.getRecordsByParam(params);
    }
    public int updateOrderDetailByParam(PurchaseOrderDetail purchaseOrderDetail){
       return purchaseOrderDetailMapper.updateByPrimaryKeySelective(purchaseOrderDetail);
    }

    public List<Map> findPurchaseOrderByParmas(Integer pageNo, Integer pageSize, Map params) {
        if(pageNo>0&&pageSize>0){
            PageHelper.startPage(pageNo, pageSize);
        }
        return purchaseOrderMapper.getOrdersByParam(params);
    }

    @Transactional(rollbackFor = Exception.class)
    public String saveOrUpdatePurchaseOrder(BaseUser user, PurchaseOrderForm purchaseOrderForm) throws Exception{
        PurchaseOrder purchaseOrder = purchaseOrderForm.getPurchaseOrder();
        String cguid=purchaseOrder.getCguid();
        // A non-empty cguid means an existing order, so it gets an update. Otherwise a new id is
        // made and the order is inserted with status 0 and the fixed tenant id, taking its code.
        if(StringUtils.isNotEmpty(cguid)){
            purchaseOrder.setCmodifier(user.getId());
            purchaseOrder.setDmodifytime(new Date());
            purchaseOrderMapper.updateByPrimaryKeySelective(purchaseOrder);
        }else {
            cguid = IDGenerate.getUniqueIdStr();
            purchaseOrder.setCguid(cguid);
            purchaseOrder.setCcreator(user.getId());
            purchaseOrder.setDcreatetime(new Date());
            purchaseOrder.setIstatus(0);
            purchaseOrder.setCtenantid("300846");
            purchaseOrderMapper.insertSelective(purchaseOrder);
            codingSchemeService.updategenerateCode("011","300846");
        }
        // Stays empty unless lines were added; afterwards it holds only the inserted lines, each
        // with its freshly generated cguid, which the relation rows below need.
        List<PurchaseOrderDetail> list = new ArrayList<>();
        //新增 明细
        if(purchaseOrderForm.getAdd()!=null&&purchaseOrderForm.getAdd().size()>0){
            list = insertBatchDetail("300846",purchaseOrderForm.getAdd(),purchaseOrder.getCguid());
        }
        //更新 明细
        if(purchaseOrderForm.getModify()!=null&&purchaseOrderForm.getModify().size() > 0){
            for(PurchaseOrderDetail item:purchaseOrderForm.getModify()){
                purchaseOrderDetailMapper.updateByPrimaryKeySelective(item);
            }
        }
        //删除 明细
        if(purchaseOrderForm.getDel()!=null&&purchaseOrderForm.getDel().size()>0){
            Map<String,Object> params=new HashMap<>();
            params.put("cguids",purchaseOrderForm.getDel());
            purchaseOrderDetailMapper.deleteByParam(params);
        }
        //参照采购计划
        if(purchaseOrder.getIbillgen()==null || purchaseOrder.getIbillgen()==(short)0){
            return cguid;
        }
        // Only new or modified lines whose own ibillgen is non-null and non-zero reference a
        // source line and get a relation row.
        List<PurchaseOrderDetail> data=new ArrayList<>();
        for(PurchaseOrderDetail detail:list){
            if(detail.getIbillgen()==null||detail.getIbillgen()==(short)0){
                continue;
            }
            data.add(detail);
        }
        if(purchaseOrderForm.getModify()!=null){
            for(PurchaseOrderDetail detail:purchaseOrderForm.getModify()){
                if(detail.getIbillgen()==null||detail.getIbillgen()==(short)0){
                    continue;
                }
                data.add(detail);
            }
        }
        //先删除改过的和删掉的行的参照关系, 别的行的不动; 删掉的行的计划行随后一并重算
        List<String> lineIds=new ArrayList<>();
        if(purchaseOrderForm.getModify()!=null){
            for(PurchaseOrderDetail detail:purchaseOrderForm.getModify()){
                lineIds.add(detail.getCguid());
            }
        }
        if(purchaseOrderForm.getDel()!=null){
            lineIds.addAll(purchaseOrderForm.getDel());
        }
        // The relations are read before deleteBillRelations removes them, so the plan lines they
        // pointed at are still recomputed below even when the order line no longer refers to them
        // or no longer exists.
        List<BillGenRelationMain> oldList=new ArrayList<>();
        for(String lineId:lineIds){
            Map params=new HashMap<>();
            params.put("cDLineID",lineId);
            oldList.addAll(billGenService.getRelationMains(params));
            billGenService.deleteBillRelations(params);
        }
        //插入参照关系
        List<BillGenRelationMain> mainList=new ArrayList<>();
        for(PurchaseOrderDetail detail:data){
            BillGenRelationMain main=new BillGenRelationMain();
            main.setCguid(IDGenerate.getUniqueIdStr());
            main.setCdbilltype(BilltypeEnum.PU_ORDER.getName());
            main.setCdlineid(detail.getCguid());
            main.setCdmainid(cguid);
            main.setCsbilltype(detail.getCsbilltype());
            main.setCslineid(detail.getCslineid());
            main.setCsmainid(detail.getCsmainid());
            main.setIexevalue(detail.getIqty());
            main.setIunitexevalue(detail.getIunitqty());
            mainList.add(main);
        }
        if(mainList.size()>0){
            // All new relations go in one call as a JSON array, and the call is skipped when none
            // exist.
            billGenService.addBillGen(JSON.toJSONString(mainList));
        }

        // Must run after addBillGen so the sum includes the new rows. Each source plan line of a
        // new or removed relation gets as iorderqty the total executed value over all orders for
        // that line. Example: orders of 30 and 20 on one plan line give 50.
        mainList.addAll(oldList);
        // A plan line referenced by several relations is recomputed once per relation; each pass
        // queries the sum again by source line, source bill type and destination bill type.
        for(BillGenRelationMain main:mainList){
            Map params=new HashMap<>();
            params.put("cSLineID",main.getCslineid());
            params.put("cSBillType",main.getCsbilltype());
            params.put("cDBillType",main.getCdbilltype());
            BigDecimal sumExcuteValue = billGenService.getSumExcuteValue(params);
            // The update object carries only the plan line key and the new total, so no other plan
            // line field is set.
            PurchasePlanDetail detail=new PurchasePlanDetail();
            detail.setIorderqty(sumExcuteValue);
            detail.setCguid(main.getCslineid());
            purchasePlanService.updatePurchasePlanDetail(detail);
        }
        return cguid;
    }

    /**
     * Mutates and returns the given items: lines with a blank material id are dropped, and the
     * rest get the tenant, a new cguid and the header id before one batch insert. Example: three
     * items, one with matId "  ", give two inserted lines.
     */
    public List<PurchaseOrderDetail> insertBatchDetail(String ctenantid,List<PurchaseOrderDetail> addList,String cHeadGuid)throws Exception{
        List<PurchaseOrderDetail> list = new ArrayList<>();
        if(addList!=null&&addList.size()>0){
            for(PurchaseOrderDetail item:addList){
                String mtid=item.getMatId();
                if(StringUtils.isBlank(mtid)){
                    continue;
                }
                item.setCtenantid(ctenantid);
                item.setCguid(IDGenerate.getUniqueIdStr());
                item.setCheadguid(cHeadGuid);
                list.add(item);
            }
        }
        this.purchaseOrderDetailMapper.insertBatch(list);
        return list;
    }

    /**
     * Paged the same way as the other list queries; both values must be positive for paging to
     * apply.
     */
    public List<Map> chooseOrders(Integer pageNo, Integer pageSize, Map<String,Object> params){
        if(pageNo>0&&pageSize>0){
            PageHelper.startPage(pageNo, pageSize);
        }
        return purchaseOrderMapper.chooseOrders(params);
    }
    public int updateStatuByParam(Map params){
        return purchaseOrderMapper.updateStatuByParam(params);
    }
    public int updateSumQtyByParam(Map params){
        return purchaseOrderDetailMapper.updateSumQtyByParam(params);
    }

    public List<String> isSupplierReferenced(Map<String, Object> param) {

        return purchaseOrderMapper.isSupplierReferenced(param);
    }

    @Transactional(rollbackFor = Exception.class)
    public int deleteById(List<String> delList) throws Exception {
        Map<String,Object> params=new HashMap<>();
        params.put("cHeadCguids",delList);
        this.purchaseOrderDetailMapper.deleteByParam(params);
        params.clear();
        params.put("ids",delList);
        this.purchaseOrderMapper.deleteByParam(params);

        for(String cDMainID:delList){
            params.clear();
            params.put("cDMainID",cDMainID);
            // Relations must be read before deletion because their source line ids and quantities
            // are needed afterwards.
            List<BillGenRelationMain> mains = billGenService.getRelationMains(params);
            params.clear();
            params.put("cDMainID",cDMainID);
            billGenService.deleteBillRelations(params);
            for(BillGenRelationMain main:mains){
                params.clear();
                // Passes each relation's unit executed value as iOrderQtySub with the plan line
                // id; a null iunitexevalue throws here and rolls back the whole deletion.
                params.put("iOrderQtySub",main.getIunitexevalue().doubleValue());
                params.put("cguid",main.getCslineid());
                purchasePlanService.updateSumQtyByParam(params);
            }
        }

        return 1;
    }

    /**
     * Uses the first matching price; no match gives an error response. A tax rate that is null,
     * prints as "0.000000" or equals zero as a double is replaced by itaxrate from the parameter
     * configuration, so a stored rate of 0 comes back with the configured rate.
     */
    public Message getPrice(Map param) {

        PurchasePrice purchasePrice = this.purchasePriceService.getPrice(param);
        if(null==purchasePrice){
            return Message.errorResp();
        }
        if(null==purchasePrice.getItaxrate()||"0.000000".equals(purchasePrice.getItaxrate().toString())||0d==purchasePrice.getItaxrate().doubleValue()){
            JSONObject json = JSONObject.fromObject(paramConfService.getConf());
            purchasePrice.setItaxrate(new BigDecimal(json.get("itaxrate").toString()));
        }
        return Message.successResp(purchasePrice);
    }
    /**
     * The lookup by params decides the outcome: if it returns a row with a non-blank cguid the
     * request is refused, otherwise a row with only cguid and the new icloseflag is written. A
     * null icloseflag throws on equals, and any value other than "1" is treated as reopening.
     */
    public Message closeBillDetail(@RequestParam(value = "cguid", required=false)String cguid,
                                   @RequestParam(value = "icloseflag", required=false)String icloseflag, Message message, Map params){
        PurchaseOrderDetail detail =this.purchaseOrderDetailMapper.getRecordByParam(params);
        if(icloseflag.equals("1")){
            if(detail!=null&&StringUtils.isNotBlank(detail.getCguid())){
                message.setMsg("此明细行已经终止，不能再次终止。");
                message.setSuccess(false);
            }else{
                message.setMsg("终止成功");
                message.setSuccess(true);
                detail=new PurchaseOrderDetail();
                detail.setIcloseflag(new Short(icloseflag));
                detail.setCguid(cguid);
                this.purchaseOrderDetailMapper.updateByPrimaryKeySelective(detail);
            }
        }else{
            if(detail!=null&&StringUtils.isNotBlank(detail.getCguid())){
                message.setMsg("此明细行没有终止，不能反终止。");
                message.setSuccess(false);
            }else{
                message.setMsg("反终止成功");
                message.setSuccess(true);
                detail=new PurchaseOrderDetail();
                detail.setIcloseflag(new Short(icloseflag));
                detail.setCguid(cguid);
                this.purchaseOrderDetailMapper.updateByPrimaryKeySelective(detail);
            }
        }
        return message;
    }
    /**
     * Mutates params by adding icloseflag, so the query returns only lines in the opposite state:
     * closing with "1" finds lines flagged "0" and sets each to 1, reopening does the reverse. If
     * no such line exists, the failure message is returned and nothing is written.
     */
    public Message closeBill(@RequestParam(value = "icloseflag", required=false)String icloseflag, Message message,Map params){
        if(icloseflag.equals("1")){
            params.put("icloseflag","0");
            // Page values of zero fetch every matching line without paging.
            List<PurchaseOrderDetail> details = this.getOrderDetailsByParam(0,0,params);
            if(details!=null&&details.size()>0){
                message.setSuccess(true);
                message.setMsg("终止成功");
                for (PurchaseOrderDetail detail:details){
                    detail.setIcloseflag(Short.valueOf("1"));
                    this.purchaseOrderDetailMapper.updateByPrimaryKeySelective(detail);
                }
            }else{
                message.setSuccess(false);
                message.setMsg("该订单已经终止，不能再次终止。");
            }
        }else{
            params.put("icloseflag","1");
            List<PurchaseOrderDetail> details = this.getOrderDetailsByParam(0,0,params);
            if(details!=null&&details.size()>0){
                message.setSuccess(true);
                message.setMsg("反终止成功");
                for (PurchaseOrderDetail detail:details){
                    detail.setIcloseflag(Short.valueOf("0"));
                    this.purchaseOrderDetailMapper.updateByPrimaryKeySelective(detail);
                }
            }else{
                message.setSuccess(false);
                message.setMsg("该订单没有终止，不能反终止。");
            }
        }
        return message;
    }

    /**
     * Only istatus 0 asks the bill-generation service, using the idssN value; any other status
     * returns true. A missing or non-numeric istatus throws.
     */
    public boolean canUnAudit(Map params) {
        Boolean flag=true;
        if(Integer.parseInt(params.get("istatus").toString())==0){
            flag = this.billGenService.getResultAudit(params.get("idssN").toString());
        }
        return flag;
    }
    /**
     * A blank cguid yields an unsaved order holding the tenant id and a code from generateCode;
     * saving a new order later calls updategenerateCode with the same two arguments. Otherwise the
     * stored order is loaded by cguid.
     */
    public PurchaseOrder getPurchaseOrder(String cguid){
        PurchaseOrder purchaseOrder=new PurchaseOrder();
        if(StringUtils.isBlank(cguid)){
            purchaseOrder.setCtenantid("300846");
            purchaseOrder.setCbillcode(codingSchemeService.generateCode("011","300846"));
        }else{
            Map<String,Object> params=new HashMap<>();
            params.put("cguid",cguid);
            purchaseOrder=purchaseOrderMapper.getRecordByParam(params);
        }
        return purchaseOrder;
    }
    /**
     * Any record matching params counts as a duplicate code. The error response then carries a
     * fresh generated code for a new order, or the code stored on the existing order with this
     * cguid.
     */
    public Message checkBillCode(String cguid,Map<String,Object> params){
        List<PurchaseOrder> list=this.purchaseOrderMapper.getRecordsByParam(params);
        if(list!=null&&!list.isEmpty()){
            String code="";
            if(StringUtils.isBlank(cguid)){
                code=codingSchemeService.generateCode("011","300846");
            }else{
                Map<String,Object> pa=new HashMap<>();
                pa.put("cguid",cguid);
                code=this.purchaseOrderMapper.getRecordsByParam(pa).get(0).getCbillcode();
            }
            return Message.errorResp("单据编号重复,现已重新生成单据号",code);
        }
        return Message.successResp();
    }
}
