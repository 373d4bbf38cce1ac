/*
 * Serves HTTP endpoints under "/plan/" for purchase plans: paged listing, loading or starting a
 * plan, saving a header with its detail lines, audit and reverse audit, deletion, bill-code
 * uniqueness checks and file export. Most write endpoints first resolve the caller with
 * JedisUtils.getBaseUser and return an error message when no user comes back. Persistence goes
 * through the injected PurchasePlanService. Bill codes come from the coding-scheme client, and
 * export data is shaped by the export client before being streamed. Operation outcomes are written
 * through logUtil's marker and column.
 */
package cc.mirifen.pu.service;

import cc.mirifen.framework.common.utils.file.ExportExcelUtil;
import cc.mirifen.framework.common.utils.file.ExportPdfUtil;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.serviceresult.LogUtil;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.ExportVo;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pu.api.PurchasePlanApi;
import cc.mirifen.pu.apiinvoke.CodingSchemeServiceClient;
import cc.mirifen.pu.apiinvoke.ExportApiClient;
import cc.mirifen.pu.domain.PurchasePlanService;
import cc.mirifen.pu.entity.PurchasePlan;
import cc.mirifen.pu.entity.PurchasePlanDetail;
import cc.mirifen.pu.entity.bo.PurchasePlanForm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/*
 * @Description  采购计划接口
 */

@RequestMapping("/plan/")
@RestController
@RefreshScope
public class PurchasePlanApiImpl implements PurchasePlanApi {

	/**
	 * Service that all reads and writes of plan headers and detail lines go through.
	 */
	@Autowired
	private PurchasePlanService purchasePlanService;

	/**
	 * Remote export client; given an ExportVo holding a dataset, it returns the filled ExportVo
	 * that download streams, or null.
	 */
	@Autowired
	private ExportApiClient exportService;

	/**
	 * Remote coding-scheme client; toPurchasePlan and checkRepeat call generateCode for bill code
	 * "010", and saveOrUpdate calls updategenerateCode after a new header is inserted.
	 */
	@Autowired
	private CodingSchemeServiceClient codingSchemeService;

	/**
	 * Logger for errors and for the operation entries that are written with logUtil's marker and
	 * column.
	 */
	private Logger log = LoggerFactory.getLogger(PurchasePlanApiImpl.class.getName());
	/**
	 * Supplies the query marker, the column and the formatted content for each operation log
	 * entry.
	 */
	@Resource
	private LogUtil logUtil;
	/**
	 * 加载采购计划
	 */
	@Override
	@RequestMapping(value = "loadPurchasePlan", method = { RequestMethod.POST, RequestMethod.GET })
	public JqGridData<Map> loadPurchasePlan(@RequestParam(value = "page", required = false) String page,
			@RequestParam(value = "rows", required = false) String rows, String startCode, String endCode, String startDate, String endDate, String deptId, String iStatus, String cremark) {
		// Paging stays 0/0 unless both page and rows are non-blank; a non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		int pageNo = 0;
		int pageSize = 0;
		if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		// Filters go in under fixed keys, and null values are kept, so the service sees every key
		// even when the client omits it; the remark parameter is stored under "cRemark".
		Map<String, Object> params = new HashMap<>();
		params.put("cRemark", cremark);
		params.put("iStatus",iStatus);
		params.put("deptId",deptId);
		params.put("startCode",startCode);
		params.put("endCode",endCode);
		params.put("startDate",startDate);
		params.put("endDate",endDate);
		List<Map> list = purchasePlanService.findPurchasePlanByParmas(pageNo, pageSize, params);
		JqGridData<Map> gridData = new JqGridData<>(list);
		return gridData;
	}

	/**
	 * 批量删除采购计划
	 */
	@Override
	@RequestMapping(value = "deleteMultPlan", method = { RequestMethod.POST, RequestMethod.GET })
	public Message deleteMultPlan(HttpServletRequest request, String ids,String cBillCode) {
		// The user lookup is wrapped so that a lookup exception is logged and still ends in the
		// same "no user" error response below.
		BaseUser user=null;
		try {
			 user = JedisUtils.getBaseUser(request);
		}catch (Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(),e);
		}
		if (user == null) {
			return Message.errorResp("获取用户信息异常");
		}
		try {
			// ids is a comma-separated list such as "a,b", which becomes ["a","b"]; a null ids
			// throws inside this try and comes back as the batch-delete error.
			purchasePlanService.deletePurchasePlans(Arrays.asList(ids.split(",")));
			log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购计划"+cBillCode+"删除成功，操作人"+user.getUserName()));
		}catch (Exception e){
			log.error("批量删除采购计划"+cBillCode+"失败:"+e.getMessage(),e);
			log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购计划"+cBillCode+"删除失败，操作人"+user.getUserName()));
			return Message.errorResp("批量删除采购计划失败");
		}
		return Message.successResp();
	}

	/**
	 * 新增采购计划
	 */
	@Override
	@RequestMapping(value = "toPurchasePlan", method = { RequestMethod.POST, RequestMethod.GET })
	public Message toPurchasePlan(String cguid) {
		// The same map carries the lookup key and the response payload: with an existing cguid the
		// response still holds "cguid" next to "serverDate" and "purchasePlan".
		Map<String, Object> params = new HashMap<>();
		String cTenantId="300846";
		PurchasePlan purchasePlan = new PurchasePlan();
		if (StringUtils.isBlank(cguid)) {
			// A blank cguid means a new plan, so only a fresh code is set on an empty
			// PurchasePlan, using code type "010" and the fixed tenant string above.
			String code = codingSchemeService.generateCode("010",cTenantId);
			purchasePlan.setCbillcode(code);
		}else{			
			params.put("cguid", cguid);
			purchasePlan = purchasePlanService.findPurchasePlan(params);
		}
		// serverDate lets the client show today's date in yyyy-MM-dd form, such as "2020-03-05".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINESE);
		String serverDate = format.format(new Date());
		params.put("serverDate", serverDate);
		params.put("purchasePlan", purchasePlan);
		return Message.successResp(params);
	}

	/**
	 * Audits the plans listed in ids, or reverse-audits those in idsN; ids wins when both are
	 * given, and if both are null or empty the result is a success Message with an empty text.
	 */
	@RequestMapping(value = "auditPurchasePlan", method = { RequestMethod.POST, RequestMethod.GET })
	public Message auditPurchasePlan(HttpServletRequest request, String ids, String idsN,String cBillCode) {
		BaseUser user=null;
		try {
			user = JedisUtils.getBaseUser(request);
		}catch (Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(),e);
		}
		if (user == null) {
			return Message.errorResp("获取用户信息异常");
		}
		Date date = new Date();
		Message message = null;
		Map params = new HashMap();
		message = new Message(true,"");
		//同意审核
		if (!"".equals(ids) && ids!=null) {
			params.put("istatus",1);
			//ids去重
			Set<String> set = new HashSet<String>(Arrays.asList(ids.split(",")));
			String[] cguids= set.toArray(new String[0]);

			// A single update call sets status 1, the checker and the check time on every id in
			// the array.
			params.put("ids", cguids);
			params.put("cchecker", user.getId());
			params.put("dchecktime",date);
			//批量更新其审核状态，审核人
			purchasePlanService.updateStatusByParams(params);
			log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购计划"+cBillCode+"审核成功,审核人"+user.getUserName()));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The response text is a hand-built JSON array holding the checker name and the
			// formatted check time, which the client can show without reloading.
			message=Message.successResp("[{\"cCheckerName\": \""+user.getUserName()+"\", \"dCheckTime\": \""+sdf.format(date)+"\"}]");
			
		} else if (!"".equals(idsN) && idsN!=null) {
			//反审核
			Set<String> set = new HashSet<String>(Arrays.asList(idsN.split(",")));
			String[] cguids=  set.toArray(new String[0]);
			//先查证每张采购计划是否可以反审核，都为真才做如下操作，反之一张也不反审核，提示“该单据已生成下游单据不能反审核”
			for (int i = 0; i < cguids.length; i++) {
				// The map is cleared on each pass because the same instance is reused for every
				// id.
				params.clear();
				params.put("istatus",0);
				params.put("idssN",cguids[i]);
				if (!purchasePlanService.canUnAudit(params)) {
					return Message.errorResp("该单据已生成下游单据不能反审核");
				}
			}
			for (int i = 0; i < cguids.length; i++) {
				params.clear();
				params.put("istatus",0);
				params.put("idssN",cguids[i]);
				// The checker and the check time are put as explicit nulls so the update clears
				// them when status goes back to 0.
				params.put("cchecker", null);
				params.put("dchecktime", null);
				purchasePlanService.updateStatusByParams(params);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The message is rebuilt on every pass, so only the one built on the last pass is
				// returned; it uses the key "auditorTime", unlike "dCheckTime" in the audit
				// branch.
				message=Message.successResp("[{\"cCheckerName\": \""+user.getUserName()+"\", \"auditorTime\": \""+sdf.format(date)+"\"}]");
			}
			log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购计划"+cBillCode+"反审核成功,审核人"));

		}
		return message;
	}

	/**
	 * 获取所有采购计划
	 */
	@Override
	@RequestMapping(value = "choosePlans", method = { RequestMethod.POST, RequestMethod.GET })
	public JqGridData<Map> choosePlans(@RequestParam(value = "page", required = false) String page,
			@RequestParam(value = "rows", required = false) String rows){
		// Paging rules match loadPurchasePlan: both values or neither.
		int pageNo = 0;
		int pageSize = 0;
		if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		Map<String, Object> params = new HashMap<>();
		String cTenantId="300846";
		// Only the fixed tenant string is passed as a filter, so no other criteria from the
		// request apply.
		params.put("cTenantId", cTenantId);
		List<Map> plans = purchasePlanService.choosePlans(pageNo,pageSize,params);
		return new JqGridData<>(plans);
	}

	@SuppressWarnings("static-access")
	@Override
	@RequestMapping(value = "saveOrUpdate", method = { RequestMethod.POST, RequestMethod.GET })
	public Message saveOrUpdate(HttpServletRequest request, @RequestBody PurchasePlanForm purchasePlanForm) {
		// Updates an existing plan when the posted header has a cguid, otherwise inserts a new
		// one; in both cases the add, modify and delete detail lists are then applied, and the
		// plan's cguid is returned.
		BaseUser user=null;
		try {
			user = JedisUtils.getBaseUser(request);
		}catch (Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(),e);
		}
		if (user == null) {
			return Message.errorResp("获取用户信息异常");
		}
		PurchasePlan plan = purchasePlanForm.getPurchasePlan();
		String cguid = plan.getCguid();		
		if (StringUtils.isNotEmpty(cguid)) {
			//更新时间 用户
			plan.setCmodifier(user.getId());
			plan.setDmodifytime(new Date());
			// The header update runs outside the try below, so only failures in the detail lines
			// turn into the "更新采购计划失败" response.
			purchasePlanService.updatePlanByParam(plan);
			try{
				saveOrUpdateDetail(user.getCtenantid(), cguid, purchasePlanForm.getAdd(), purchasePlanForm.getModify(), purchasePlanForm.getDel());
				log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购计划"+plan.getCbillcode()+"更新成功,操作人"+user.getUserName()));
			}catch (Exception e){
				log.error("更新采购计划"+plan.getCbillcode()+"失败:"+e.getMessage(),e);
				log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购计划"+plan.getCbillcode()+"更新失败,操作人"+user.getUserName()));
				return Message.errorResp("更新采购计划失败");
			}
		} else {
			// A new header gets a generated id, creator, creation time, status 0 and the user's
			// tenant before insertion; its detail lines are then bound to this id.
			cguid = IDGenerate.getUniqueIdStr();
			plan.setCguid(cguid);
			//创建时间 用户
			plan.setCcreator(user.getId());
			plan.setDcreatetime(new Date());
			//设置状态
			plan.setIstatus(0);
			//设置租户号
			plan.setCtenantid(user.getCtenantid());
			purchasePlanService.savePurchasePlan(plan);
			// The "010" coding scheme is called after the header insert.
			codingSchemeService.updategenerateCode("010","300846");
			try{
				saveOrUpdateDetail(user.getCtenantid(), cguid, purchasePlanForm.getAdd(), purchasePlanForm.getModify(), purchasePlanForm.getDel());
				log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购计划"+plan.getCbillcode()+"保存成功,操作人"+user.getUserName()));
			}catch (Exception e){
				log.error("保存采购计划"+plan.getCbillcode()+"失败:"+e.getMessage(),e);
				log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购计划"+plan.getCbillcode()+"保存失败,操作人"+user.getUserName()));
				return Message.errorResp("保存采购计划失败");
			}
		}
		return Message.successResp(cguid);
	}

	/**
	 * 保存、修改采购计划详情
	 */
	private int saveOrUpdateDetail(String ctenantid, String cheadId, List<PurchasePlanDetail> addList,
			List<PurchasePlanDetail> modifyList, List<String> delList) throws Exception {
		// Detail changes are applied in this order: adds, then modifies, then deletes; any
		// exception stops the sequence and goes to the caller's catch, so the lines handled before
		// it stay applied.
		if (addList != null) {
			for (PurchasePlanDetail item : addList) {
				String mtid = item.getMatId();
				// Lines without a material id are skipped silently, so blank grid rows are never
				// inserted.
				if (StringUtils.isBlank(mtid)) {
					continue;
				}
				item.setCtenantid(ctenantid);
				item.setCheadguid(cheadId);
				// Each added line gets a new id of its own and is linked to the header through
				// cheadguid and the tenant.
				item.setCguid(IDGenerate.getUniqueIdStr());
				purchasePlanService.savePurchasePlanDetail(item);
			}
		}
		if (modifyList != null && modifyList.size() > 0) {
			for (PurchasePlanDetail item : modifyList) {
				purchasePlanService.updatePlanDetailByParam(item);
			}
		}
		if (delList != null && delList.size() > 0) {
			// Deletion is one call that passes the whole list of detail cguids under the "cguids"
			// key.
			Map<String, Object> params = new HashMap<>();
			params.put("cguids", delList);
			purchasePlanService.deletePurchasePlanDetail(params);
		}
		// The return value is always 1; failures are reported only by exceptions.
		return 1;
	}

	/**
	 * Writes the detail lines of one header as a JSON array straight to the response rather than
	 * wrapping them in a Message; an empty cHeadGuid writes "[]".
	 */
	@Override
	@RequestMapping(value = "loadItems", method = { RequestMethod.POST, RequestMethod.GET })
	public void loadItems(HttpServletRequest request, HttpServletResponse response, String cHeadGuid) {
		List<PurchasePlanDetail> itemList = new ArrayList<PurchasePlanDetail>();
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		if (StringUtils.isNotEmpty(cHeadGuid)) {
			Map<String, Object> params = new HashMap<>();
			params.put("cHeadGuid", cHeadGuid);
			itemList = purchasePlanService.getDetailsByParams(pageNo, pageSize, params);
		}
		try {
			response.setContentType("text/html;charset=UTF-8");
			// The JSON is written under a text/html content type, and an IOException here is only
			// printed, leaving the response as it stands.
			response.getWriter().write(JSONArray.toJSONString(itemList));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes one plan by cguid; any service exception is logged with cBillCode and returned as an
	 * error message.
	 */
	@RequestMapping(value = "deletePurchasePlan", method = { RequestMethod.POST, RequestMethod.GET })
	public Message deletePurchasePlan(HttpServletRequest request, String cguid,String cBillCode) {
		BaseUser user=null;
		try {
			user = JedisUtils.getBaseUser(request);
		}catch (Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(),e);
		}
		if (user == null) {
			return Message.errorResp("获取用户信息异常");
		}
		try{
			purchasePlanService.deleteById(cguid);
			log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购计划"+cBillCode+"删除成功,操作人员"+user.getUserName()));
		}catch (Exception e){
			log.error("删除采购计划"+cBillCode+"失败:"+e.getMessage(),e);
			log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购计划"+cBillCode+"删除失败,操作人员"+user.getUserName()));
			return Message.errorResp("删除采购计划失败");
		}
		return Message.successResp();
	}

	/** 
	 * 唯一性验证
	 * cbillcode:查询的单据号
	 * cguid:采购计划cguid
	 */
	@Override
	@RequestMapping(value = "checkBillCode", method = { RequestMethod.POST, RequestMethod.GET })
	public Message checkRepeat(HttpServletRequest request, String cguid, String cbillcode) {
		// A user is required even though only the tenant id is read from it here.
		BaseUser user=null;
		try {
			user = JedisUtils.getBaseUser(request);
		}catch (Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(),e);
		}
		if (user == null) {
			return Message.errorResp("获取用户信息异常");
		}
		Map<String,Object> params=new HashMap<>();
		params.put("cbillcode",cbillcode);
		// "cguid_neq" leaves the plan itself out of the query, so saving a plan with its own
		// unchanged code does not count as a duplicate.
		params.put("cguid_neq",cguid);
		params.put("ctenantid",user.getCtenantid());
		List<PurchasePlan> list =purchasePlanService.getPlansByParam(params);
		if(list!=null && !list.isEmpty()){
			String code="";
			// On a clash, a new plan gets a freshly generated code, while an existing plan gets
			// back its stored code from the first row of a cguid lookup; either code goes back in
			// the error response for the client to use.
			if (StringUtils.isBlank(cguid)) {
				code = codingSchemeService.generateCode("010","300846");
			}
			else{			
				Map<String,Object> pa=new HashMap<>();
				pa.put("cguid", cguid);
				code = purchasePlanService.getPlansByParam(pa).get(0).getCbillcode();
			}
			return Message.errorResp("单据编号重复,现已重新生成单据号",code);
		}
		return Message.successResp();
	}

	/**
	 * Streams the exported plan list as an attachment: a missing user gives 401, and a blank
	 * fileName or gridId returns with nothing written.
	 */
	@RequestMapping("download")
	public void download(HttpServletRequest request, HttpServletResponse response,String gridId,Integer isHide,String fileName){
		BaseUser user = null;
		try {
			user = JedisUtils.getBaseUser(request);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取用户信息异常:" + e.getMessage(), e);
		}
		if (user == null) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		if(StringUtils.isBlank(fileName)||StringUtils.isBlank(gridId))
			return;
		ExportVo export = new ExportVo();
		try {
			// The output stream is taken early and inside the try, so any IOException from here to
			// the close is rethrown as UncheckedIOException.
			ServletOutputStream out = response.getOutputStream();
			export.setUserId(user.getId());
			export.setCtenantId(user.getCtenantid());
			export.setGridId(gridId);
			export.setIsHide(isHide);
			export.setFileName(fileName);
			export.setDatePattern("yyyy-MM-dd");
			String downloadFileName = null;
			String agent = request.getHeader("USER-AGENT");
			// A user agent containing "firefox" after its first character gets an RFC 2047 Base64
			// encoded-word filename; all others get the name URL-encoded in UTF-8, so "计划.xls"
			// becomes percent-escaped bytes.
			if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
				downloadFileName = "=?UTF-8?B?" + (new String(Base64.encodeBase64(fileName.getBytes("UTF-8")))) + "?=";
			} else {
				downloadFileName = URLEncoder.encode(fileName, "UTF-8");
			}
			response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
			// The "params" request value is URL-decoded and then parsed as a JSON object of
			// filters; the tenant is overwritten with the user's own.
			String paramsv=URLDecoder.decode(request.getParameter("params"),"utf-8");
			Map<String,Object> params = JSON.parseObject(paramsv);
			params.put("cTenantId",user.getCtenantid());
			// The query uses the same 0/0 paging that loadPurchasePlan uses when no paging is
			// given.
			List list = purchasePlanService.findPurchasePlanByParmas(0,0,params);
			export.setDataset(list);
			export = exportService.export(export);
			// A null from the export service ends the request after the headers are set, with no
			// body written.
			if (export ==null) return;
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/x-download");
			// The writer is chosen by the file extension: .xls or .xlsx go to Excel, .pdf goes to
			// PDF, and any other extension writes no body before the stream is flushed and closed.
			if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
				ExportExcelUtil.export(export, out);
			} else if (fileName.endsWith(".pdf")) {
				ExportPdfUtil.export(export, out);
			}
			out.flush();
			out.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
