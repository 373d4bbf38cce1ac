/*
 * Manages purchase stock-in bills, each a header with detail lines, and what saving, deleting and
 * auditing them does to linked data. The paged query methods start PageHelper paging just before a
 * single mapper query. saveOrUpdateStockIn writes the header and its lines, rebuilds
 * bill-generation relations to source lines, and writes the summed executed quantities back to the
 * source stock-in lines and purchase order lines. auditPuStockIn checks stock and batch dates,
 * then moves current stock and batch amounts through dealCurrentStock and setBatch and adds
 * stock-detail rows; unauditing reverses these steps. Bill codes come from sequence "013" or
 * "014", picked by itype.
 */
package cc.mirifen.pu.domain;

import cc.mirifen.framework.common.utils.BilltypeEnum.BilltypeEnum;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.serviceresult.LogUtil;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pu.apiinvoke.BatchAmountServiceClient;
import cc.mirifen.pu.apiinvoke.BillGenServiceClient;
import cc.mirifen.pu.apiinvoke.CodingSchemeServiceClient;
import cc.mirifen.pu.apiinvoke.CurrentStockServiceClient;
import cc.mirifen.pu.apiinvoke.StockDetailServiceClient;
import cc.mirifen.pu.dao.PuStockInDetailMapper;
import cc.mirifen.pu.dao.PuStockInMapper;
import cc.mirifen.pu.entity.PuStockIn;
import cc.mirifen.pu.entity.PuStockInDetail;
import cc.mirifen.pu.entity.PurchaseOrderDetail;
import cc.mirifen.pu.entity.bo.PuStockInBo;
import cc.mirifen.sys.entity.BillGenRelationMain;
import cc.mirifen.wms.entity.BatchAmountEntity;
import cc.mirifen.wms.entity.StockDetailEntity;
import cc.mirifen.wms.entity.bo.CurrentStockEntityBO;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PurchaseStockInService{

	@Autowired
	private PuStockInMapper stockInMapper;
	@Autowired
	private PuStockInDetailMapper stockInDetailMapper;
	@Autowired
	private CodingSchemeServiceClient codingSchemeService;
	@Autowired
	private BillGenServiceClient billGenService;
	@Autowired
	private PurchaseOrderService purchaseOrderService;
	@Autowired
	private BatchAmountServiceClient batchAmountService;
	@Autowired
	private CurrentStockServiceClient currentStockService;
	@Autowired
	private StockDetailServiceClient stockDetailService;
	private Logger log = LoggerFactory.getLogger(PurchaseStockInService.class.getName());

	@Resource
	private LogUtil logUtil;

	public List<Map> chooseStockinsToInvoice(Integer pageNo,
			Integer pageSize, Map<String, Object> params) {
		// PageHelper.startPage affects the next query run on this thread, so it must come right
		// before the mapper call. A zero or negative page number or size returns the unpaged
		// result. A null pageNo or pageSize throws on unboxing.
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return stockInMapper.chooseStockinsToInvoice(params);
	}

	public List<Map> chooseStockins(Integer pageNo,
			Integer pageSize, Map<String, Object> params) {
		// Uses the same paging rule as chooseStockinsToInvoice; each query method below repeats it
		// before its own mapper query.
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return stockInMapper.chooseStockins(params);
	}

	public List<Map> chooseStockinstoPayment(Integer pageNo,
			Integer pageSize, Map params) {
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return stockInMapper.chooseStockinstoPayments(params);
	}

	public List<Map> settlementChooseStock(Integer pageNo,
			Integer pageSize, Map params) {
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return stockInMapper.settlementChooseStock(params);
	}

	public List<Map> findStockInsByParmas(Integer pageNo,
			Integer pageSize, Map params) {
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return stockInMapper.getPuStockInsByParam(params);
	}

	public List<Map> findDetailsByParams(Integer pageNo,
			Integer pageSize, Map params) {
		if (pageNo > 0 && pageSize > 0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		return stockInDetailMapper.getByParam(params);
	}

	/**
	 * Only the non-null fields of the detail are written, keyed by its cguid. saveOrUpdateStockIn
	 * relies on this to change a single quantity column of a source line.
	 */
	public int updateStockInDetailByParam(PuStockInDetail stockInDetail) {
		return stockInDetailMapper.updateByPrimaryKeySelective(stockInDetail);
	}

	public PuStockInDetail getPuStockInDetailByParam(Map params) {
		return stockInDetailMapper.getRecordByParam(params);
	}

	/**
	 * The param map carries the line id and the amount to subtract, as deleteBatchByIds builds it
	 * with "cguid" and "iReturnQtySub".
	 */
	public int updateSumQtyByParam(Map param) {
		return stockInDetailMapper.updateSumQtyByParam(param);
	}

	/**
	 * A non-empty header cguid means update; otherwise a new header is inserted with a fresh id
	 * and status 0. Add, modify and delete lists are applied in that order. Any exception rolls
	 * back every write made here, relation and quantity updates included. Returns the header id.
	 */
	@Transactional(rollbackFor = Exception.class)
	public String saveOrUpdateStockIn(BaseUser user, PuStockInBo stockInBo)
			throws Exception {
		PuStockIn stockIn = stockInBo.getPuStockIn();
		String cguid = stockIn.getCguid();
		// Stays true for an existing bill; the end of the method uses it to advance the code
		// sequence only for new bills.
		boolean updateStatus = true;
		if (StringUtils.isNotEmpty(cguid)) {
			stockIn.setCmodifier(user.getId());
			stockIn.setDmodifytime(new Date());
			stockInMapper.updateByPrimaryKeySelective(stockIn);
		} else {
			updateStatus = false;
			cguid = IDGenerate.getUniqueIdStr();
			stockIn.setCguid(cguid);
			stockIn.setCcreator(user.getId());
			stockIn.setDcreatetime(new Date());
			stockIn.setIstatus(0);
			stockIn.setCtenantid("300846");
			stockInMapper.insertSelective(stockIn);
		}

		// Holds only the lines that were actually inserted, now carrying their new ids, so the
		// relation step below can link them. It stays empty when nothing was added.
		List<PuStockInDetail> list = Lists.newArrayList();
		if ((stockInBo.getAdd() != null) && (stockInBo.getAdd().size() > 0)) {
			list = insertBatchDetail("300846", stockInBo.getAdd(), stockInBo
					.getPuStockIn().getCguid());
		}
		if ((stockInBo.getModify() != null) && (stockInBo.getModify().size() > 0)) {
			for (PuStockInDetail item : stockInBo.getModify()) {
				stockInDetailMapper.updateByPrimaryKeySelective(item);
			}
		}
		// The delete list holds line ids, not line objects, so those lines' relations are found by
		// id further down.
		if ((stockInBo.getDel() != null) && (stockInBo.getDel().size() > 0)) {
			Map<String, Object> params = Maps.newHashMap();
			params.put("ids", stockInBo.getDel());
			stockInDetailMapper.deleteByParam(params);
		}

		// Relations are built only when the header flag is nonzero, and only from newly added or
		// modified lines whose own flag is nonzero. Lines in the delete list only lose theirs.
		if ((stockIn.getIbillgen() != null) && (stockIn.getIbillgen().shortValue() != 0)) {
			List<PuStockInDetail> data = Lists.newArrayList();
			for (PuStockInDetail detail : list) {
				if ((detail.getIbillgen() != null) && (detail.getIbillgen().shortValue() != 0)) {
					data.add(detail);
				}
			}
			if (stockInBo.getModify() != null) {
				for (PuStockInDetail detail : stockInBo.getModify()) {
					if ((detail.getIbillgen() != null) && (detail.getIbillgen().shortValue() != 0)) {
						data.add(detail);
					}
				}
			}
			// On update, the existing relations of the modified and deleted lines are removed
			// before the rebuilt ones are added, so resaving does not duplicate them; those of the
			// other lines stay.
			List<String> lineIds = Lists.newArrayList();
			if (stockInBo.getModify() != null) {
				for (PuStockInDetail detail : stockInBo.getModify()) {
					lineIds.add(detail.getCguid());
				}
			}
			if (stockInBo.getDel() != null) {
				lineIds.addAll(stockInBo.getDel());
			}
			List<BillGenRelationMain> oldList = Lists.newArrayList();
			// Relations are read before they are deleted with the same "cDLineID" filter.
			// Otherwise oldList would be empty, and the source lines of removed relations would
			// never have their totals recalculated.
			for (String lineId : lineIds) {
				Map params = new HashMap();
				params.put("cDLineID", lineId);
				oldList.addAll(billGenService.getRelationMains(params));
				billGenService.deleteBillRelations(params);
			}
			List<BillGenRelationMain> mainList = Lists.newArrayList();
			for (PuStockInDetail detail : data) {
				BillGenRelationMain main = new BillGenRelationMain();
				main.setCguid(IDGenerate.getUniqueIdStr());
				// itype 0 maps to PU_STOCK_IN and 1 to PU_STOCK_OUT. Any other value leaves the
				// destination bill type unset, and a null itype throws.
				if (stockIn.getItype().intValue() == 0) {
					main.setCdbilltype(BilltypeEnum.PU_STOCK_IN.getName());
				}
				if (stockIn.getItype().intValue() == 1) {
					main.setCdbilltype(BilltypeEnum.PU_STOCK_OUT.getName());
				}
				main.setCdlineid(detail.getCguid());
				main.setCdmainid(cguid);
				main.setCsbilltype(detail.getCsbilltype());
				main.setCslineid(detail.getCslineid());
				main.setCsmainid(detail.getCsmainid());
				// The executed values are the line's own quantity and unit quantity, so a line of
				// 5 units counts as 5 against its source line.
				main.setIexevalue(detail.getIqty());
				main.setIunitexevalue(detail.getIunitqty());
				mainList.add(main);
			}
			if (mainList.size() > 0)
				billGenService.addBillGen(JSON.toJSONString(mainList));
			// For each new or removed relation, the total executed value of its source line is
			// recalculated after the add. That same total is written to both the stock-in detail
			// return quantity and the order detail stock-in quantity, each keyed by the source line
			// id.
			mainList.addAll(oldList);
			for (BillGenRelationMain main : mainList) {
				Map params = new HashMap();
				params.put("cSLineID", main.getCslineid());
				params.put("cSBillType", main.getCsbilltype());
				params.put("cDBillType", main.getCdbilltype());
				BigDecimal sumExcuteValue = billGenService
						.getSumExcuteValue(params);
				// Only cguid and the return quantity are set, so the selective update changes only
				// that column on the source stock-in line. The order detail update below is built
				// the same way.
				PuStockInDetail in = new PuStockInDetail();
				in.setCguid(main.getCslineid());
				in.setIreturnqty(sumExcuteValue);
				stockInDetailMapper.updateByPrimaryKeySelective(in);
				PurchaseOrderDetail puOrderDetail = new PurchaseOrderDetail();
				puOrderDetail.setCguid(main.getCslineid());
				puOrderDetail.setIstockinqty(sumExcuteValue);
				purchaseOrderService.updateOrderDetailByParam(puOrderDetail);
			}
		}
		// A new bill advances the code sequence that matches the bill type: "013" for itype 0 and
		// "014" for any other value, the same pairing used by getPuStockIn.
		if (!updateStatus) {
			if (stockIn.getItype().intValue() == 0)
				codingSchemeService.updategenerateCode("013", "300846");
			else {
				codingSchemeService.updategenerateCode("014", "300846");
			}
		}
		return cguid;
	}

	/**
	 * Lines with a blank material id are skipped. Every kept line is given the tenant, a new id
	 * and the header id, which changes the caller's objects in place. The returned list is the
	 * inserted subset, in input order. Example: three lines, one with a blank material id, gives
	 * two inserted lines and a list of two.
	 */
	public List<PuStockInDetail> insertBatchDetail(String ctenantid,
			List<PuStockInDetail> addList, String cHeadGuid) throws Exception {
		List<PuStockInDetail> list = Lists.newArrayList();
		if ((addList != null) && (addList.size() > 0)) {
			for (PuStockInDetail item : addList) {
				String mtid = item.getMatId();
				if (StringUtils.isBlank(mtid)) {
					continue;
				}
				item.setCtenantid(ctenantid);
				item.setCguid(IDGenerate.getUniqueIdStr());
				item.setCheadguid(cHeadGuid);
				item.setIcost(item.getIcost());
				item.setIunitcost(item.getIunitcost());

				list.add(item);
			}
		}
		stockInDetailMapper.insertBatch(list);
		return list;
	}

	/**
	 * Deletes the headers, then their lines by header id. For each header it then reads and
	 * deletes its relations, subtracting each relation's unit executed value from the stock-in
	 * quantity of the source order line and from the return quantity of the source stock-in line.
	 * Returns 1 whatever the number of rows affected.
	 */
	@Transactional(rollbackFor = Exception.class)
	public int deleteBatchByIds(List<String> ids) throws Exception {
		Map<String, Object> params = new HashMap<>();
		params.put("ids", ids);
		this.stockInMapper.deleteByParam(params);
		// The one params map is cleared before each call so a key from an earlier filter cannot
		// narrow the next one.
		params.clear();
		params.put("cHeadIds", ids);
		this.stockInDetailMapper.deleteByParam(params);
		for (String cDMainID : ids) {
			params.clear();
			params.put("cDMainID", cDMainID);
			// Read before deleteBillRelations, because the subtraction loop needs the source line
			// ids and values of the relations that are about to be removed.
			List<BillGenRelationMain> mains = this.billGenService.getRelationMains(params);
			params.clear();
			params.put("cDMainID", cDMainID);
			this.billGenService.deleteBillRelations(params);
			for (BillGenRelationMain main : mains) {
				params.clear();
				params.put("iStockInQtySub", main.getIunitexevalue());
				params.put("cguid", main.getCslineid());
				purchaseOrderService.updateSumQtyByParam(params);

				params.clear();
				params.put("iReturnQtySub", main.getIunitexevalue());
				params.put("cguid", main.getCslineid());
				stockInDetailMapper.updateSumQtyByParam(params);
			}
		}
		return 1;
	}

	@Transactional(rollbackFor = Exception.class)
	public Message auditPuStockIn(BaseUser user, Map params,
			Integer iStatus) throws Exception {
		Date date = new Date();
		String cGuid = (String)params.get("cguid");
		List<PuStockInDetail> details = stockInDetailMapper.getPuStockInDetailByCheadGUID(cGuid);
		int iType = ((Integer)params.get("itype")).intValue();
		if ((iStatus != null) && (iStatus == 1) ) {

			// For type 1 bills, each line's unit quantity is checked against current stock for its
			// material, store and batch before anything is written. The first line that falls
			// short returns an error. Example: 10 units needed with a current stock of 7 fails. A
			// null stock value throws.
			if(iType==1){
				for(PuStockInDetail puStockInDetail:details){
					Map<String, Object> param = new HashMap<>();
					param.put("mat_id",puStockInDetail.getMatId());
					param.put("store_id",puStockInDetail.getStoreId());
					param.put("cbatchname",puStockInDetail.getCbatchname());
					Double currentStock = currentStockService.getCurrentSumByParam(param);
					param.clear();
					if(puStockInDetail.getIunitqty().doubleValue()>currentStock.doubleValue()){
						return Message.errorResp(puStockInDetail.getMatName()+"的现存量是"+currentStock+"不足无法审核");
					}
				}
			}
			params.put("cChecker", user.getId());
			params.put("dCheckTime", date);
			// The batch check runs before anything is written; current stock, batch amounts and
			// status are changed after it.
			String msg = checkBatch(details, iType);
			if (StringUtils.isNotBlank(msg)) {
				return Message.errorResp(msg);
			}
			dealCurrentStock(details, iType, iStatus);
			setBatch(details, iType, iStatus);
			stockInMapper.updateStatusByParams(params);
		
			// Writes one stock-detail row per line with PU_STOCK_IN as the source bill type.
			// Quantities are negated when itype is not 0, so 4 units on a type 1 bill are recorded
			// as -4.
			for (PuStockInDetail psid : details) {
				StockDetailEntity stockDetail = new StockDetailEntity();
				stockDetail.setCguid(IDGenerate.getUniqueIdStr());
				stockDetail.setCsmainid(psid.getCheadguid());
				stockDetail.setCslineid(psid.getCguid());
				stockDetail.setCsbilltype(BilltypeEnum.PU_STOCK_IN.getName());
				stockDetail.setMatId(psid.getMatId());
				stockDetail.setStoreId(psid.getStoreId());
				stockDetail.setUnitId(psid.getUnitId());
				stockDetail
						.setIqty(Integer.parseInt(params.get("itype")
								.toString()) == 0 ? psid.getIqty() : BigDecimal.ZERO
								.subtract(psid.getIqty()));
				stockDetail
						.setIunitqty(Integer.parseInt(params.get("itype")
								.toString()) == 0 ? psid.getIunitqty() : BigDecimal.ZERO
								.subtract(psid.getIunitqty()));
				stockDetail.setCtenantid("300846");
				stockDetail.setCbatchname(psid.getCbatchname());
				stockDetail.setDcreatetime(psid.getDcreatetime());
				stockDetail.setDexpiretime(psid.getDexpiretime());
				stockDetail.setDqualityday(psid.getDqualityday());
				stockDetail.setDdate(new Date());
				try {
					// The failure is rethrown after logging so that the status, stock and batch
					// changes already made in this transaction roll back.
					stockDetailService.saveStockDetail(stockDetail);
				} catch (Exception e) {
					log.error("更新库存明细失败:" + e.getMessage(), e);
					throw e;
				}
			}
		} else {
			// Unauditing is allowed only when the bill-generation service returns true. Per the
			// message, false means downstream bills already exist, and the method returns before
			// any write.
			boolean canUnAudit = billGenService.getResultAudit(params.get("cguid").toString()).booleanValue();
			if (!canUnAudit) {
				return Message.errorResp("该单据已生成下游单据不能反审核");
			}
			// The checker and check time are cleared in the payload so the status update removes
			// them from the header.
			params.put("cChecker", null);
			params.put("dCheckTime", null);
			stockInMapper.updateStatusByParams(params);
			dealCurrentStock(details, iType, iStatus);
			setBatch(details, iType, iStatus);
			// Deletes the stock-detail rows by source main id, which matches the header id that
			// auditing stored in csmainid.
			Map p = new HashMap();
			p.put("cSMainID", params.get("cguid"));
			try {
				stockDetailService.deleteStockDetailByParam(p);
			} catch (Exception e) {
				log.error("删除库存明细失败:" + e.getMessage(), e);
				throw e;
			}
		}
		// The checker name is added only for the response; it is put after the status update has
		// already run.
		params.put("cCheckerName", user.getUserName());
		return Message.successResp(params);
	}

	/**
	 * Makes one saveCurrentStock call per line, carrying store, material, unit, batch, dates and
	 * the signed add or subtract quantities. The lines are handled in list order, and an error
	 * stops at the failing line.
	 */
	public void dealCurrentStock(List<PuStockInDetail> details,
			int billType, int billStatus) {
		for (PuStockInDetail detail : details) {
			CurrentStockEntityBO currentStock = new CurrentStockEntityBO();
			currentStock.setStoreId(detail.getStoreId());
			currentStock.setMatId(detail.getMatId());
			currentStock.setUnitId(detail.getUnitId());
			currentStock.setIunitqty(detail.getIunitqty()); // 库存辅助单位
			currentStock.setCbatchname(detail.getCbatchname()); // 批次
			currentStock.setDcreatetime(detail.getDcreatetime());
			currentStock.setDexpiretime(detail.getDexpiretime());
			currentStock.setDqualityday(detail.getDqualityday());

			// Quantities are added when a type 0 bill is audited or a type 1 bill is unaudited,
			// and subtracted in the other two cases, so unauditing reverses exactly what auditing
			// did. A service failure is logged and thrown, so the audit fails and its transaction
			// rolls back.
			if (((billType == 0) && (billStatus == 1))
					|| ((billType == 1) && (billStatus == 0))) {
				currentStock.setIqtyadd(detail.getIqty());
				currentStock.setIunitqtyadd(detail.getIunitqty()); // 计数单位数量
			} else {
				currentStock.setIqtysub(detail.getIqty()); // 减
				currentStock.setIunitqtysub(detail.getIunitqty()); // 计数单位减少数量
			}

			try {
				currentStockService.saveCurrentStock(currentStock);
			} catch (Exception e) {
				log.error("更新当前库存失败:" + e.getMessage(), e);
				throw e;
			}
		}
	}

	/**
	 * Only lines that have a batch name on a type 0 bill are checked. Returns the first mismatch
	 * message, or null when every line passes. A failed lookup is logged and handled as if no
	 * batch existed, so it does not block the audit. A null quality day on a checked line throws.
	 */
	private String checkBatch(List<PuStockInDetail> details, int billType) throws Exception {
		// A new formatter is created on each call, so none is shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (PuStockInDetail detail : details) {
			if (!StringUtils.isBlank(detail.getCbatchname())) {
				if (billType == 1) {
					continue;
				}
				BatchAmountEntity batchAmount = new BatchAmountEntity();
				batchAmount.setCmatid(detail.getMatId());
				batchAmount.setCmunitid(detail.getUnitId());
				batchAmount.setCunitid(detail.getUnitId());
				batchAmount.setCwarehouseid(detail.getStoreId());
				batchAmount.setCbatchname(detail.getCbatchname());
				batchAmount.setCtenantid("300846");

				batchAmount.setIguaranteedays(new BigDecimal(detail.getDqualityday().intValue()));
				batchAmount.setDoverdate(detail.getDexpiretime());
				batchAmount.setDproductdate(detail.getDcreatetime());
				batchAmount.setIqty(detail.getIqty());
				batchAmount.setIunitqty(detail.getIunitqty());
				BatchAmountEntity existBatchAmount = null;
				try {
					// The lookup uses the full entity built above; which of its fields the service
					// matches on is decided by that service.
					existBatchAmount = batchAmountService.getBatchAmountByParam(batchAmount);
				} catch (Exception e) {
					log.error("batchAmountService.getBatchAmountByParam:"
							+ e.getMessage(), e);
				}
				if (null != existBatchAmount) {
					String dproductdate = sdf
							.format(existBatchAmount.getDproductdate());
					String doverdate = sdf.format(existBatchAmount.getDoverdate());
					String dcreatetime = sdf.format(detail.getDcreatetime());
					String dexpiretime = sdf.format(detail.getDexpiretime());
					// Dates are compared at day precision only. The line is rejected when the
					// production date or the expiry date differs from the existing batch's.
					if ((existBatchAmount != null)
							&& (!dproductdate.equals(dcreatetime)
							|| !doverdate.equals(dexpiretime))) {
						// 存在相同批次数据，批次到期时间必须相同
						return "第" + detail.getLinenumber() + "行的"+ detail.getMatName() + "物品已存在相同的批次，到期日期"
								+ sdf.format(existBatchAmount.getDoverdate())+ "必须相同，请检查";
					}
				}
			}
		}
		return null;
	}

	/**
	 * Lines with a blank batch name are skipped, so only batch-tracked lines touch batch amounts.
	 * The entity is built field for field like the one in checkBatch, plus the add or subtract
	 * quantities.
	 */
	public void setBatch(List<PuStockInDetail> details, int billType,
			int billStatus) {
		for (PuStockInDetail detail : details) {
			if (StringUtils.isBlank(detail.getCbatchname())) {
				continue;
			}
			BatchAmountEntity batchAmount = new BatchAmountEntity();
			batchAmount.setCmatid(detail.getMatId());
			batchAmount.setCmunitid(detail.getUnitId());
			batchAmount.setCunitid(detail.getUnitId());
			batchAmount.setCwarehouseid(detail.getStoreId());
			batchAmount.setCbatchname(detail.getCbatchname());
			batchAmount.setCtenantid("300846");

			batchAmount.setIguaranteedays(new BigDecimal(detail.getDqualityday()
					.intValue()));
			batchAmount.setDoverdate(detail.getDexpiretime());
			batchAmount.setDproductdate(detail.getDcreatetime());
			batchAmount.setIqty(detail.getIqty());
			batchAmount.setIunitqty(detail.getIunitqty());
			// Uses the same add/subtract rule as dealCurrentStock, so batch amounts move in step
			// with current stock; a failure is thrown the same way.
			if (((billType == 0) && (billStatus == 1))
					|| ((billType == 1) && (billStatus == 0))) {
				batchAmount.setIqtyadd(detail.getIqty());
				batchAmount.setIunitqtyadd(detail.getIunitqty());
			} else {
				batchAmount.setIqtysub(detail.getIqty());
				batchAmount.setIunitqtysub(detail.getIunitqty());
			}
			try {
				batchAmountService.saveBatchAmount(batchAmount);
			} catch (Exception e) {
				log.error(
						"batchAmountService.saveBatchAmount:" + e.getMessage(),
						e);
				throw e;
			}
		}
	}

	/**
	 * A blank cguid gives a new, unsaved header carrying the tenant and a freshly generated code:
	 * "013" when itype is "0", and "014" for any other value, null included. Otherwise the stored
	 * header is loaded by id.
	 */
	public PuStockIn getPuStockIn(String cguid, String cTenantId, String itype) {
		PuStockIn puStockIn = new PuStockIn();
		if (StringUtils.isBlank(cguid)) {
			puStockIn.setCtenantid(cTenantId);
			if ("0".equals(itype)) {
				String code = codingSchemeService.generateCode("013", cTenantId);
				puStockIn.setCbillcode(code);
			} else {
				String code = codingSchemeService.generateCode("014", cTenantId);
				puStockIn.setCbillcode(code);
			}
		} else {
			Map<String, Object> params = new HashMap<>();
			params.put("cguid", cguid);
			puStockIn = stockInMapper.getRecordByParam(params);
		}

		return puStockIn;
	}

	/**
	 * params is the duplicate-code filter. Any match returns an error carrying a replacement code:
	 * a freshly generated one for a new bill, or the bill's own stored code for an existing one.
	 * With no match it returns success.
	 */
	public Message checkBillCode(String cguid, String itype,
			Map<String, Object> params) {
		List<PuStockIn> list = stockInMapper.getRecordsByParam(params);
		if ((list != null) && (!list.isEmpty())) {
			String code = "";
			if (StringUtils.isBlank(cguid)) {
				if ("0".equals(itype))
					code = codingSchemeService.generateCode("013", "300846");
				else
					code = codingSchemeService.generateCode("014", "300846");
			}
			else {
				Map<String, Object> pa = new HashMap();
				pa.put("cguid", cguid);
				// Takes the first record found for the id; if no record exists, get(0) throws.
				code = stockInMapper.getRecordsByParam(pa).get(0).getCbillcode();
			}
			return Message.errorResp("单据编号重复,现已重新生成单据号", code);
		}
		return Message.successResp();
	}
}
