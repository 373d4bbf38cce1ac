/*
 * Keeps purchase invoices, made of a header and its detail lines, through the invoice mappers,
 * with optional PageHelper paging on the list queries. Saving writes the header, then the added,
 * modified and deleted detail lines. When the header's ibillgen flag is set, it rebuilds the
 * relations that link invoice lines to their source lines through the bill-gen client. It then
 * recounts the invoiced quantity on every stock-in detail line touched by a new or removed
 * relation. Deleting invoices removes their relations and subtracts the related quantities from
 * the source lines.
 */
package cc.mirifen.pu.domain;

import cc.mirifen.framework.common.utils.BilltypeEnum.BilltypeEnum;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pu.apiinvoke.BillGenServiceClient;
import cc.mirifen.pu.apiinvoke.CodingSchemeServiceClient;
import cc.mirifen.pu.dao.PurchaseInvoiceDetailMapper;
import cc.mirifen.pu.dao.PurchaseInvoiceMapper;
import cc.mirifen.pu.entity.PuStockInDetail;
import cc.mirifen.pu.entity.PurchaseInvoice;
import cc.mirifen.pu.entity.PurchaseInvoiceDetail;
import cc.mirifen.pu.entity.bo.PurchaseInvoiceForm;
import cc.mirifen.sys.entity.BillGenRelationMain;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PurchaseInvoiceService{
	@Autowired
	private PurchaseInvoiceMapper purchaseInvoiceMapper;
    @Autowired
	private PurchaseInvoiceDetailMapper purchaseInvoiceDetailMapper;
	
	@Autowired
	private BillGenServiceClient billGenService;
	@Autowired
	private CodingSchemeServiceClient codingSchemeService;
    @Autowired
    private PurchaseStockInService stockInService;

    /**
     * Paging is started only when both numbers are above zero, so zero or a negative value returns
     * every matching row; both must be non-null, because the comparison unboxes them.
     */
    public List<Map> settlementChooseInvoice(Integer pageNo, Integer pageSize, Map params){
        if(pageNo > 0 && pageSize >0) {
            PageHelper.startPage(pageNo, pageSize);
        }
        return purchaseInvoiceMapper.settlementChooseInvoice(params);
    }
	
	/**
	 * Same paging rule as above: PageHelper limits only the next mapper query on this thread.
	 */
	public List<Map> findPurchaseInvoiceByParmas(Integer pageNo,Integer pageSize,Map params){
        if(pageNo > 0 && pageSize >0) {
            PageHelper.startPage(pageNo, pageSize);
        }
		List<Map> records = purchaseInvoiceMapper.getInvoicesByParam(params);
		return records;
	}
    public List<PurchaseInvoiceDetail> getInvoiceDetailsByParam(Integer pageNo,Integer pageSize,Map params) {
        if (pageNo > 0 && pageSize > 0) {
            PageHelper.startPage(pageNo, pageSize);
        }
        List<PurchaseInvoiceDetail> details = purchaseInvoiceDetailMapper.getRecordsByParam(params);
        return details;
    }

    public int updateStatusByParams(Map params){
        return purchaseInvoiceMapper.updateStatuByParam(params);
    }

    /**
     * Wraps the id in a one-key "cguid" map and returns whatever single record the mapper finds
     * for it.
     */
    public PurchaseInvoice getInvoicesById(String cguid) {
        Map map = new HashMap();
        map.put("cguid", cguid);
        PurchaseInvoice purchaseInvoices = purchaseInvoiceMapper.getRecordByParam(map);
        return purchaseInvoices;
    }

    public PurchaseInvoiceDetail getInvoiceDetailByParam(Map params){
        return purchaseInvoiceDetailMapper.getRecordByParam(params);
    }

    public int updateInvoiceDetailByParam(PurchaseInvoiceDetail purchaseInvoiceDetail){
        return purchaseInvoiceDetailMapper.updateByPrimaryKeySelective(purchaseInvoiceDetail);
    }

    public int updateInvoiceByParam(PurchaseInvoice purchaseInvoice){
        return purchaseInvoiceMapper.updateByPrimaryKeySelective(purchaseInvoice);
    }
	
	/**
	 * Runs in one transaction that rolls back on any exception. It returns the header id, either
	 * the existing one or the newly generated one.
	 */
	@Transactional(rollbackFor = Exception.class)
	public String saveOrUpdatePurchaseInvoice(BaseUser user,PurchaseInvoiceForm purchaseInvoiceForm) throws Exception {
		PurchaseInvoice purchaseInvoice = purchaseInvoiceForm.getPurchaseInvoice();
		String cguid = purchaseInvoice.getCguid();
		// A null or empty cguid marks a new invoice; any other value means update by primary key.
		boolean updateStatus = StringUtils.isNotEmpty(cguid);
        if(updateStatus){
        	purchaseInvoice.setCmodifier(user.getId());
		    purchaseInvoice.setDmodifytime(new Date());
		    purchaseInvoiceMapper.updateByPrimaryKeySelective(purchaseInvoice);
        }else{
            //新增
            cguid = IDGenerate.getUniqueIdStr();
        	purchaseInvoice.setCguid(cguid);
        	purchaseInvoice.setCcreator(user.getId());
        	purchaseInvoice.setDcreatetime(new Date());
        	//状态
        	purchaseInvoice.setIstatus(0);
        	//未结算
        	purchaseInvoice.setIsettle(0);
        	//租户id
        	purchaseInvoice.setCtenantid("300846");
        	// A new header starts with status 0 and unsettled (0), and the fixed tenant id is
        	// written both here and on its detail lines.
        	purchaseInvoiceMapper.insertSelective(purchaseInvoice);
        	//修改单号
			codingSchemeService.updategenerateCode("017","300846");
        }
        //分录(升单后的单)
        List<PurchaseInvoiceDetail> list = new ArrayList<>();
        // Only the lines returned by insertBatchDetail reach the relation step below. Added lines
        // with a blank material id are dropped, so they are neither saved nor linked.
        if(purchaseInvoiceForm.getAdd()!=null && purchaseInvoiceForm.getAdd().size()>0){
        	list = insertBatchDetail("300846", purchaseInvoiceForm.getAdd(),purchaseInvoice.getCguid());
        }
        if(purchaseInvoiceForm.getModify()!=null && purchaseInvoiceForm.getModify().size()>0){
        	for (PurchaseInvoiceDetail item : purchaseInvoiceForm.getModify()) {
		    	//修改
				purchaseInvoiceDetailMapper.updateByPrimaryKeySelective(item);
			}
        }
        // Deleted detail lines are removed by their own ids under the "cguids" key, not by header
        // id.
        if(purchaseInvoiceForm.getDel()!=null && purchaseInvoiceForm.getDel().size()>0){
        	Map<String, Object> params = new HashMap<>();
        	params.put("cguids", purchaseInvoiceForm.getDel());
        	purchaseInvoiceDetailMapper.deleteByParam(params);
        }
        //升单
        if(purchaseInvoice.getIbillgen()==null || purchaseInvoice.getIbillgen()==0){
        	// With the header flag null or 0, no relation is read, deleted or written, so the old
        	// relations of modified or deleted lines stay in place.
        	return cguid;
        }
        //是否升过单
        List<PurchaseInvoiceDetail> data = new ArrayList<>();//要升单的(支持多来源单据,只判断是否升单)
        // A relation is built only for a line whose own ibillgen is neither null nor 0. For
        // example, three added lines flagged 1, 0 and null give one relation.
        for (PurchaseInvoiceDetail detail : list) {
        	if(!(detail.getIbillgen()==null || detail.getIbillgen()==0)){
        		data.add(detail);//需要升单
        	}
		}
        if(purchaseInvoiceForm.getModify()!=null && purchaseInvoiceForm.getModify().size()>0){
        	for (PurchaseInvoiceDetail detail : purchaseInvoiceForm.getModify()) {
        		if(!(detail.getIbillgen()==null || detail.getIbillgen()==0)){
            		data.add(detail);//需要升单
        		}
		    }
        }
        // On an update, the old relations of the modified and deleted details are dropped before
        // the flagged new and modified details are written again; those of the other details stay.
        // Without this, sums would count old rows twice.
        //修改,去除改过的和删掉的分录的旧升单关系
        List<String> lineIds = new ArrayList<>();
        // Every modified and deleted line id is collected here, whatever its flag, so its old
        // relations are removed even when the line is no longer flagged.
        if(purchaseInvoiceForm.getModify()!=null){
        	for (PurchaseInvoiceDetail detail : purchaseInvoiceForm.getModify()) {
        		lineIds.add(detail.getCguid());
        	}
        }
        if(purchaseInvoiceForm.getDel()!=null){
        	lineIds.addAll(purchaseInvoiceForm.getDel());
        }
        List<BillGenRelationMain> oldList = new ArrayList<>();
        // The relations of each line are read before they are deleted, so that their source lines
        // can still be recounted after the new relations are saved.
        for (String lineId : lineIds) {
        	Map params = new HashMap<>();
        	params.put("cDLineID", lineId);
        	oldList.addAll(billGenService.getRelationMains(params));
        	billGenService.deleteBillRelations(params);
        }
        //升单关系保存
		List<BillGenRelationMain> mainList = new ArrayList<>();
        // Each relation has this invoice line as its destination and the line's source type, line
        // and header as its source; iqty and iunitqty become the executed values.
        for (PurchaseInvoiceDetail detail : data) {
	        BillGenRelationMain main = new BillGenRelationMain();
			main.setCguid(IDGenerate.getUniqueIdStr());
			main.setCdbilltype(BilltypeEnum.PU_INVOICE.getName());//发票单
			main.setCdlineid(detail.getCguid());
			main.setCdmainid(cguid);
			main.setCsbilltype(detail.getCsbilltype());//来源单据类型
			main.setCslineid(detail.getCslineid());
			main.setCsmainid(detail.getCsmainid());
			main.setIexevalue(detail.getIqty());
			main.setIunitexevalue(detail.getIunitqty());
			mainList.add(main);
        }
        //批量升单保存
        if(mainList.size()>0){
        	// All new relations are sent in a single call, as one JSON array.
        	billGenService.addBillGen(JSON.toJSONString(mainList));
        }
        //升单更新原单升单数量(新关系和去除的旧关系的原单)
        mainList.addAll(oldList);
        // For each source line, the stored invoiced quantity is replaced by the sum over all of
        // its remaining invoice relations, not adjusted by a difference. For example, relations of
        // 5 and 3 with the 3 changed to 4 give 5 + 4 = 9. A source line that appears in several
        // relations is recounted once per relation, with the same result.
        for (BillGenRelationMain main : mainList) {
        	Map params = new HashMap<>();
        	params.put("cSLineID", main.getCslineid());
        	params.put("cSBillType", main.getCsbilltype());
        	params.put("cDBillType", main.getCdbilltype());
			BigDecimal sumExcuteValue = billGenService.getSumExcuteValue(params);
			PuStockInDetail de = new PuStockInDetail();
			// longValue drops any fractional part of the sum.
			de.setIinvoiceqty(sumExcuteValue.longValue());
			de.setCguid(main.getCslineid());
			stockInService.updateStockInDetailByParam(de);
        }
		return cguid;
	}

	/**
	 * Changes the given items in place. Each kept item gets a new id, the tenant, the header id
	 * and settle state 0. Only items with a non-blank material id are inserted and returned.
	 */
	private List<PurchaseInvoiceDetail> insertBatchDetail(String ctenantid,List<PurchaseInvoiceDetail> addList,String cHeadGuid) {
		List<PurchaseInvoiceDetail> list = new ArrayList<>();
		if(addList!=null&&addList.size()>0) {
			for (PurchaseInvoiceDetail item : addList) {
				String 	mtid = item.getMatId();
				if(StringUtils.isBlank(mtid)){
					continue;
				}
				item.setCtenantid(ctenantid);
				item.setCguid(IDGenerate.getUniqueIdStr());
				item.setCheadguid(cHeadGuid);
				item.setIsettle(0);
				list.add(item);
			}
		}
		purchaseInvoiceDetailMapper.insertBatch(list);
		return list;
	}
	/**
	 * Detail lines are deleted by header id and headers by id. Then, for each header, its
	 * relations are read, deleted, and their unit executed values are subtracted from the source
	 * lines, rather than recounted. It returns 1 whenever no exception is thrown.
	 */
	@Transactional(rollbackFor = Exception.class)
	public int deleteById(List<String> delList) throws Exception {
		//删除分录
		Map<String, Object> params = new HashMap<>();
    	params.put("cHeadCguids", delList);
    	purchaseInvoiceDetailMapper.deleteByParam(params);
    	//删除主表
    	params.clear();
    	params.put("ids", delList);
		purchaseInvoiceMapper.deleteByParam(params);
		//--------升单逆向-----------
		for (String cDMainID : delList) {
			params.clear();
			params.put("cDMainID", cDMainID);
			// Read before the delete below, since the subtraction needs each relation's source
			// line and value.
			List<BillGenRelationMain> mains = billGenService.getRelationMains(params);
			//删除升单关系
			params.clear();
			params.put("cDMainID", cDMainID);
			billGenService.deleteBillRelations(params);
			//原单升单数量逆向修改
	    	for (BillGenRelationMain main : mains) {
				params.clear();
				params.put("iInvoiceQtySub", main.getIunitexevalue());
				params.put("cguid", main.getCslineid());
				stockInService.updateSumQtyByParam(params);
	    	}
		}
		return 1;
	}

	/**
	 * A blank id gives an unsaved invoice carrying only the tenant and a freshly generated bill
	 * code. Otherwise the stored record is returned, which is whatever the mapper yields when no
	 * row matches.
	 */
	public PurchaseInvoice getPurchaseInvoice(String cguid,String cTenantId) {
		PurchaseInvoice purchaseInvoice = new PurchaseInvoice();
		if(StringUtils.isBlank(cguid)) {
			//新建
			purchaseInvoice.setCtenantid(cTenantId);
			//自动生成单据编码
			String code = codingSchemeService.generateCode("017",cTenantId);//发票
			purchaseInvoice.setCbillcode(code);
		}else {
			//编辑
			Map<String, Object> params = new HashMap<>();
			params.put("cguid", cguid);
			purchaseInvoice = purchaseInvoiceMapper.getRecordByParam(params);
		}
		return purchaseInvoice;
	}
     	
	/**
	 * If the query in params matches any invoice, an error is returned together with a replacement
	 * code. That code is newly generated for a new invoice, or is the stored code of the invoice
	 * being edited. No match gives success.
	 */
	public Message checkBillCode(String cguid, Map<String, Object> params) {
		List<PurchaseInvoice> list = purchaseInvoiceMapper.getRecordsByParam(params);
    	String code = "";
		if(!(list==null || list.isEmpty())){
    		if(StringUtils.isBlank(cguid)){
				code = codingSchemeService.generateCode("017","300846");//发票
			}else{
				Map<String, Object> pa = new HashMap<>();
				pa.put("cguid", cguid);
				code = purchaseInvoiceMapper.getRecordsByParam(pa).get(0).getCbillcode();
			}
    		return Message.errorResp("单据编号重复,现已重新生成单据号",code);
        }
    	return Message.successResp();
	}
}
