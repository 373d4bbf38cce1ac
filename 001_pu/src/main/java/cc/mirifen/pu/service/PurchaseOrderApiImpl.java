/*
 * Serves the purchase-order HTTP endpoints under /order/. Each one turns request parameters into a
 * parameter map or form object and hands the query, save, delete, close, audit or export work to
 * PurchaseOrderService. Save, delete, audit and download first look up the current user from the
 * request through JedisUtils and stop when no user is found; save, delete and audit then write
 * business log lines through LogUtil. The download endpoint runs the order query, passes the rows
 * to ExportApiClient, and streams the returned ExportVo as Excel or PDF depending on the file
 * extension.
 */
package cc.mirifen.pu.service;

import cc.mirifen.framework.common.utils.file.ExportExcelUtil;
import cc.mirifen.framework.common.utils.file.ExportPdfUtil;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.serviceresult.LogUtil;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.ExportVo;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pu.api.PurchaseOrderApi;
import cc.mirifen.pu.apiinvoke.ExportApiClient;
import cc.mirifen.pu.domain.PurchaseOrderService;
import cc.mirifen.pu.entity.PurchaseOrder;
import cc.mirifen.pu.entity.PurchaseOrderDetail;
import cc.mirifen.pu.entity.bo.PurchaseOrderForm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.google.common.collect.Maps;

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

@RequestMapping("/order/")
@RestController
@RefreshScope
public class PurchaseOrderApiImpl implements PurchaseOrderApi {
	
	/**
	 * Receives every query and write; this class only assembles parameter maps and wraps the
	 * results.
	 */
	@Autowired
	private PurchaseOrderService purchaseOrderService;
	/**
	 * Remote client used only by download; it takes an ExportVo holding the dataset and returns
	 * the ExportVo that the Excel or PDF writers consume.
	 */
	@Autowired
	private ExportApiClient exportService;
	
	private Logger log = LoggerFactory.getLogger(PurchaseOrderApiImpl.class.getName());
	
	/**
	 * Supplies the marker, column value and formatted content for each business log entry written
	 * with log.info.
	 */
	@Resource
	private LogUtil logUtil;
	
	/**
	 * 追单选择订单
	 * @param page
	 * @param rows
	 * @return
	 */
	@RequestMapping(value="chooseOrders",method={RequestMethod.GET})
	public JqGridData<Map> chooseOrders(@RequestParam(value = "page",required = false) String page,
            @RequestParam(value = "rows",required = false) String rows) {
		// Both values stay 0 unless page and rows are both non-blank; a non-numeric value makes
		// Integer.valueOf throw NumberFormatException before the service is called.
		int pageNo =0;
        int pageSize=0;
        if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        Map<String,Object> params = new HashMap<>();
        // The tenant key is a fixed string rather than a value taken from the request or the user.
        params.put("cTenantId","300846");
        // The service returns raw maps, which JqGridData wraps in the grid's response shape.
        List<Map> plans = purchaseOrderService.chooseOrders(pageNo,pageSize, params);
        return new JqGridData(plans);
	}
	
	/**
	 * 查询采购订单列表
	 * @param page
	 * @param rows
	 * @return
	 */
	@RequestMapping(value="loadPurchaseOrder",method=RequestMethod.POST)
    public JqGridData<Map> loadPurchaseOrder(@RequestParam(value = "page",required = false) String page,
            @RequestParam(value = "rows",required = false) String rows,
            @RequestParam(value="remark",required=false)String remark,
            @RequestParam(value="iStatus",required=false)String iStatus,
            @RequestParam(value="startCode",required=false)String startCode,
            @RequestParam(value="endCode",required=false)String endCode,
            @RequestParam(value="startDate",required=false)String startDate,
            @RequestParam(value="endDate",required=false)String endDate,
            @RequestParam(value="supplierid",required=false)String supplierid,
            @RequestParam(value="employee",required=false)String employee,
            @RequestParam(value="material",required=false)String material
            ) {
        int pageNo =0;
        int pageSize=0;
        if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        Map<String,Object> params = new HashMap<>();
        params.put("cTenantId","300846");
        params.put("remark", remark);
        params.put("iStatus", iStatus);
        params.put("startCode", startCode);
        params.put("endCode", endCode);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("supplierid", supplierid);
        params.put("employee", employee);
        params.put("material", material);
        // Every filter is put into the map even when it is null, so the service receives the full
        // key set on every call.
        List<Map> orders = purchaseOrderService.findPurchaseOrderByParmas(pageNo,pageSize, params);
        return new JqGridData(orders);
    }
	
	 /***
     * 获取采购订单及服务器日期
     * @param cguid
     * @return
     */
    @RequestMapping(value="toPurchaseOrder",method=RequestMethod.POST)
    public Map toPurchaseOrder(
        String cguid
    ){
        // The date uses the pattern yyyy-MM-dd, so the client gets the server's current day next
        // to the order loaded by its cguid.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINESE);
        PurchaseOrder purchaseOrder = purchaseOrderService.getPurchaseOrder(cguid);
        String serverDate = format.format(new Date());
    	Map map = new HashMap();
    	map.put("serverDate", serverDate);
    	map.put("purchaseOrder", purchaseOrder);
        return map;
    }
	

	@RequestMapping(value="loadItems",method=RequestMethod.POST)
    public List<PurchaseOrderDetail> loadItems(@RequestParam(value = "page",required = false) String page,
            @RequestParam(value = "rows",required = false) String rows,String cHeadId) {
		// Starts as an empty list, so a missing or empty cHeadId returns [] without calling the
		// service.
		List<PurchaseOrderDetail> itemList = new ArrayList<>();
        int pageNo =0;
        int pageSize=0;
        if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
		if(StringUtils.isNotEmpty(cHeadId)){
			Map<String,Object> params = new HashMap<>();
			// Detail rows are selected by the header's guid under the key cHeadGuid.
			params.put("cHeadGuid", cHeadId);
			itemList = purchaseOrderService.getOrderDetailsByParam(pageNo, pageSize, params);
		}
		return itemList;	
	}
	
	/**
	 *保存单据
	 * @param purchaseOrderForm
	 * @return
	 */
	@RequestMapping(value="saveOrUpdate",method=RequestMethod.POST)
	public Message saveOrUpdate(HttpServletRequest request,
			@RequestBody PurchaseOrderForm purchaseOrderForm) {
		BaseUser user = null;
		// Any failure while reading the user from the cache-backed session is only logged; the
		// null check below turns it into an error response.
		try {
			user = JedisUtils.getBaseUser(request);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取用户信息异常:" + e.getMessage(), e);
		}
		if (user == null) {
			return Message.errorResp("获取用户信息异常");
		}
		try {
			// The service returns the guid of the saved order, which becomes the payload of the
			// success Message.
			String cguid = purchaseOrderService.saveOrUpdatePurchaseOrder(user,purchaseOrderForm);
			log.info(logUtil.getQueryMarker(), logUtil.getColumn4(),
					logUtil.setLoggerContent(
							"采购订单" + purchaseOrderForm.getPurchaseOrder().getCbillcode() + "保存成功,操作人" + user.getUserName()));
			return Message.successResp(cguid);
		} catch (Exception e) {
			// The failure path logs the exception with its bill code and also writes a business
			// log line, then returns a generic error instead of the exception text.
			log.error("保存采购订单" + purchaseOrderForm.getPurchaseOrder().getCbillcode() + "失败:" + e.getMessage(), e);
			log.info(logUtil.getQueryMarker(), logUtil.getColumn4(),
					logUtil.setLoggerContent(
							"采购订单" + purchaseOrderForm.getPurchaseOrder().getCbillcode() + "保存失败,操作人" + user.getUserName()));
			return Message.errorResp("保存采购订单失败");
		}
	}
	
	/**
	 * 删除单据
	 * @param delIds
	 * @return
	 */
	@RequestMapping(value="deletePurchaseOrder",method=RequestMethod.POST)
	public Message deletePurchaseOrder(
			HttpServletRequest request,String delIds, String cBillCode) {
		BaseUser user = null;
		try {
			user = JedisUtils.getBaseUser(request);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取用户信息异常:" + e.getMessage(), e);
		}
		if (user == null) {
			return Message.errorResp("获取用户信息异常");
		}
		List<String> delList = new ArrayList<>();
		// For example, "a,b" becomes the fixed-size list [a, b]; a blank delIds leaves an empty
		// list that is still passed to deleteById.
		if (StringUtils.isNotBlank(delIds)) {
			delList = Arrays.asList(delIds.split(","));
		}
		try {
			purchaseOrderService.deleteById(delList);
			// cBillCode is used only in the log text and plays no part in choosing what is
			// deleted.
			log.info(logUtil.getQueryMarker(), logUtil.getColumn4(),
					logUtil.setLoggerContent("采购订单" + cBillCode + "删除成功,操作人员" + user.getUserName()));
		} catch (Exception e) {
			log.error("删除采购订单" + cBillCode + "失败:" + e.getMessage(), e);
			log.info(logUtil.getQueryMarker(), logUtil.getColumn4(),
					logUtil.setLoggerContent("采购订单" + cBillCode + "删除失败,操作人员" + user.getUserName()));
			return Message.errorResp("删除采购订单失败");
		}
		return Message.successResp();
	}
	
	/**
	 * 获取价格
	 * @param csupplierid
	 * @param cmatid
	 * @param cunitid
	 * @return
	 */
	@RequestMapping(value = "getPrice", method = { RequestMethod.GET })
	public Message getPrice(@RequestParam(value = "csupplierid", required = false) String csupplierid,
			@RequestParam(value = "cmatid", required = false) String cmatid,
			@RequestParam(value = "cunitid", required = false) String cunitid) {
		Map param = new HashMap();
		param.put("csupplierid", csupplierid);
		param.put("cmatid", cmatid);
		param.put("cunitid", cunitid);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// The price lookup is keyed by supplier, material, unit and today's date formatted as
		// yyyy-MM-dd.
		param.put("ddate", df.format(new Date()));
		return purchaseOrderService.getPrice(param);
	}

	/**
	 * 关闭单据明细
	 * 
	 * @param cguid
	 * @param icloseflag
	 * @return
	 */
	@RequestMapping(value = "closeBillDetail", method = RequestMethod.POST)
	public Message closeBillDetail(
			@RequestParam(value = "cguid", required = false) String cguid,
			@RequestParam(value = "icloseflag", required = false) String icloseflag) {
		// A new Message is passed in and the service's returned Message becomes the response;
		// cguid and icloseflag go in both as arguments and inside params.
		Message message = new Message();
		Map params = new HashMap<>();
		params.put("cguid", cguid);
		params.put("icloseflag", icloseflag);
		return purchaseOrderService.closeBillDetail(cguid, icloseflag, message, params);
	}


	/**
	 * 关闭单据
	 * 
	 * @param cguid
	 * @param icloseflag
	 * @return
	 */
	@RequestMapping(value = "closeBill", method = RequestMethod.POST)
	public Message closeBill(@RequestParam(value = "cguid", required = false) String cguid,
			@RequestParam(value = "icloseflag", required = false) String icloseflag) {
		Message message = new Message();
		Map params = new HashMap<>();
		// The order guid is stored under cHeadGuid, the same key that detail queries use, while
		// icloseflag is passed separately and not placed in the map.
		params.put("cHeadGuid", cguid);
		return purchaseOrderService.closeBill(icloseflag, message, params);
	}
	
	@RequestMapping(value="auditPurchaseOrder",method=RequestMethod.POST)
	public Message auditPurchaseOrder(
			HttpServletRequest request,
			String ids,String idsN,String cBillCode){
		BaseUser user=null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取用户信息异常:" + e.getMessage(), e);
        }
        if (user == null) {
            return Message.errorResp("获取用户信息异常");
        }
        // One timestamp is used both for dchecktime in the database and for the time echoed in the
        // response.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If both ids and idsN are null or empty, neither branch runs and this default success
        // Message with empty text is returned.
        Message message = new Message(true,"");
        Map params = new HashMap();
        // The "".equals check is safe on null because it calls equals on the literal, and ids
        // takes precedence when both lists are sent.
        if(!"".equals(ids)&&ids!=null){
            params.put("istatus",1);
            // A HashSet removes duplicate guids, so "a,a,b" updates a and b once each; the order
            // of the resulting array is not defined.
            Set<String> set = new HashSet<>(Arrays.asList(ids.split(",")));
            String[] cguids = set.toArray(new String[0]);
            params.put("ids", cguids);
            params.put("cchecker", user.getId());
            params.put("dchecktime", date);
            // Audit is a single update for all ids, setting istatus to 1 and recording the checker
            // id and time.
            purchaseOrderService.updateStatuByParam(params);
            log.info(logUtil.getQueryMarker(),logUtil.getColumn4(), logUtil.setLoggerContent("采购订单" + cBillCode + "审核成功,审核人" + user.getUserName()));
            // The payload is a JSON array string built by concatenation, holding the checker name
            // and the formatted audit time under dCheckTime.
            message = Message.successResp("[{\"cCheckerName\": \"" + user.getUserName() + "\", \"dCheckTime\": \"" + sdf.format(date) + "\"}]");
        }else if(!"".equals(idsN) && idsN!=null){
            Set<String> set = new HashSet<>(Arrays.asList(idsN.split(",")));
            String[] cguids = set.toArray(new String[0]);
            // 有一张已生成下游单据则一张也不反审核
            for(int i=0;i<cguids.length;i++){
                // The map is shared across iterations, so it is cleared each time to keep the
                // previous guid's keys out of the next call.
                params.clear();
                params.put("istatus", 0);
                params.put("idssN", cguids[i]);
                if(!purchaseOrderService.canUnAudit(params)){
                    return Message.errorResp("该单据已生成下游单据不能反审核");
                }
            }
            for(int i=0;i<cguids.length;i++){
                params.clear();
                params.put("istatus", 0);
                params.put("idssN", cguids[i]);
                // Un-auditing resets istatus to 0 and blanks the checker and check time for each
                // guid, one update per guid.
                params.put("cchecker",null);
                params.put("dchecktime",null);
				purchaseOrderService.updateStatuByParam(params);
                // The response is rebuilt on every iteration with the same content; here the time
                // is returned under auditorTime rather than dCheckTime.
                message = Message.successResp("[{\"cCheckerName\": \"" + user.getUserName()+ "\", \"auditorTime\": \"" + sdf.format(date) + "\"}]");
            }
            log.info(logUtil.getQueryMarker(),logUtil.getColumn4(), logUtil.setLoggerContent("采购订单" + cBillCode + "反审核成功,审核人" + user.getUserName()));
        }
        return message;
	}
	
	/**
	 * 检查单据号是否重复
	 * @param cguid
	 * @param cbillcode
	 * @return
	 */
	@RequestMapping(value="checkBillCode",method=RequestMethod.POST)
	public Message checkBillCode(String cguid,String cbillcode){
		Map<String, Object> params = Maps.newHashMap();
		params.put("cbillcode", cbillcode);
		// cguid_neq excludes the order's own row, so re-saving an existing bill with its unchanged
		// code is not reported as a duplicate.
		params.put("cguid_neq", cguid);//不包含自己
		params.put("ctenantid","300846");
		return purchaseOrderService.checkBillCode(cguid, params);
	}

    /**
     * 供应商是否被采购订单参照
     * @param delIds
     * @param cguid 不为空时按此编号查询，否则按delIds查询
     * @return
     */
	@RequestMapping(value="isSupplierReferenced",method=RequestMethod.POST)
	public List<String> isSupplierReferenced(@RequestParam("delIds") String[] delIds,@RequestParam("cguid") String cguid){
        Map<String, Object> param = new HashMap<> ();
        if (StringUtils.isNotBlank(cguid)){
            param.put("cguid", cguid);
        }else {
            param.put("ids", Arrays.asList(delIds));
        }
        return purchaseOrderService.isSupplierReferenced(param);
    }

    /**
     * 下载采购订单
     * @param request
     * @param response
     * @param gridId
     * @param isHide
     * @param fileName
     */
	@RequestMapping(value="download")
	public void download(HttpServletRequest request, HttpServletResponse response, String gridId,
			Integer isHide, String fileName) {
		// With no fileName or gridId the method returns without writing a body or setting a
		// status.
		if (StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)) {
			return;
		}
		ExportVo export = new ExportVo();
		BaseUser user=null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取用户信息异常:" + e.getMessage(), e);
        }
        if (user == null) {
            // A missing user yields 401 with an empty body.
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
		try {
			ServletOutputStream out = response.getOutputStream();
        	export.setUserId(user.getId());
            export.setCtenantId("300846");
            export.setGridId(gridId);
            export.setIsHide(isHide);
            export.setFileName(fileName);
            export.setDatePattern("yyyy-MM-dd");
            String downloadFileName = null;
            String agent = request.getHeader("USER-AGENT");
            // A user agent containing "firefox" after position 0 gets the name as a base64 encoded
            // word, for example "=?UTF-8?B?" + base64(fileName) + "?=".
            if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
                downloadFileName = "=?UTF-8?B?" + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
            } else {
                // Other browsers get a URL-encoded name, where spaces become "+", so "a b.xls" is
                // sent as "a+b.xls".
                downloadFileName = URLEncoder.encode(fileName, "UTF-8");
            }
            response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
            // The grid filters arrive as a URL-encoded JSON object in the params request
            // parameter, and fastjson parses it with special-key detection turned off.
            String paramsv = URLDecoder.decode(request.getParameter("params"),"utf-8");
            Map<String,Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
            // The tenant key is set after parsing, so any cTenantId sent by the client is
            // replaced.
            params.put("cTenantId","300846");
            // Page and size 0 are passed, the same values the list endpoints use when no paging is
            // given.
            List orders = purchaseOrderService.findPurchaseOrderByParmas(0,0,params);
			export.setDataset(orders);
			
			export = exportService.export(export);
			// A null result from the export service ends the request after the Content-Disposition
			// header has already been set and before any body is written.
			if(export == null) return ;
			response.setCharacterEncoding("UTF-8");
            response.setContentType("application/x-download");
            // The writer is chosen only by the file extension; any other extension writes nothing,
            // and the stream is still flushed and closed.
            if(fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
               ExportExcelUtil.export(export,out);
            }else if(fileName.endsWith(".pdf")){
               ExportPdfUtil.export(export, out);
            }
            out.flush();
            out.close();
		}catch (IOException e) {
			// IOException from the stream, encoding or writers is rethrown unchecked, since the
			// method signature declares no checked exceptions.
			throw new UncheckedIOException(e);
		}
	}

        
}
