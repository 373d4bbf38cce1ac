/*
 * Serves purchase statistics over HTTP under /statistics/, in two groups of endpoints. The grid
 * endpoints read paging and filter values from named request parameters into a params map with a
 * fixed ctenantId and query PurchaseStatisticsService. All but supplyAnalysis then pass the rows
 * through StatisticsResult.statisticsByParam with a list of column keys and one grouping key, and
 * wrap the result in JqGridData. supplyAnalysisReport instead hands five bound arguments straight
 * to the service. The download endpoints rebuild the same service query from a URL-encoded JSON
 * params value and require a user from JedisUtils; they then send an ExportVo to ExportApiClient
 * and write the ExportVo it returns as an Excel or PDF attachment. Requests share only the
 * injected service, the export client and the logger; each call builds its own maps and ExportVo.
 */
package cc.mirifen.pu.service;

import cc.mirifen.framework.common.utils.file.ExportExcelUtil;
import cc.mirifen.framework.common.utils.file.ExportPdfUtil;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.serviceresult.StatisticsResult;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.ExportVo;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pu.apiinvoke.ExportApiClient;
import cc.mirifen.pu.domain.PurchaseStatisticsService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/statistics/")
@RestController
@RefreshScope
public class PurchaseStatisticsApiImpl {
	
	/**
	 * Source of every dataset here: grid endpoints pass their page values, download endpoints pass
	 * 0 and 0, and both pass a params map.
	 */
	@Autowired
	private  PurchaseStatisticsService purchaseStatisticsService;
	
	/**
	 * Remote export step for the downloads: it receives an ExportVo carrying the dataset and
	 * returns the ExportVo that ExcelUtil or PdfUtil renders. A null return makes the download
	 * method stop without writing a body.
	 */
	@Autowired
	private ExportApiClient exportService;
	
	/**
	 * Used only in the download methods, to log a failed user lookup together with its stack
	 * trace.
	 */
	private Logger log=LoggerFactory.getLogger(PurchaseStatisticsApiImpl.class.getName());
	
	/**
	 * 采购订单汇总
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "orderSum", method = {RequestMethod.POST, RequestMethod.GET})
	public JqGridData<Map<String, Object>> orderSum(HttpServletRequest request){
		
		// Both values arrive as raw strings; page is also handed unchanged to JqGridData at the
		// end of the method.
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		// Paging applies only when both values are non-blank. For example, page=2&rows=20 gives
		// pageNo 2 and pageSize 20, while page=2 with no rows leaves both at 0. A non-numeric
		// value such as "abc" makes Integer.valueOf throw NumberFormatException.
		if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		Map<String,Object> params = new HashMap<String,Object>();
		// The tenant key is fixed on the server and is not read from the request, so every grid
		// query runs under this one value.
		params.put("ctenantId", "300846");
	
		// The date bounds go into the map as unparsed strings; a missing parameter is stored as a
		// null value rather than left out.
		String ddatelower = request.getParameter("ddatelower");
		String ddateupper = request.getParameter("ddateupper");
		
		params.put("ddatelower",ddatelower);
		params.put("ddateupper",ddateupper);
		
		// Supplier, department and material ids are copied as given; any absent one is put as
		// null.
		params.put("supplierid", request.getParameter("supplierid"));
		params.put("departmentid", request.getParameter("departmentid"));
		params.put("materialid", request.getParameter("materialid"));
		
		// The three status filters follow the same rule: the raw parameter string, or null when it
		// is absent.
		params.put("cStatus", request.getParameter("cStatus"));
		params.put("stockStatus", request.getParameter("stockStatus"));
		params.put("invStatus", request.getParameter("invStatus"));
		
		// The service gets the parsed page numbers, so with no paging parameters it receives 0 and
		// 0, the same pair the download methods pass.
		List<Map<String, Object>> results = purchaseStatisticsService.orderSum(pageNo,pageSize,params);
		
		
		
		// Column keys handed to statisticsByParam for this report; each must match a key in the
		// service's row maps to take part.
		List<String> paramList = Lists.newArrayList();
		paramList.add("iunitqty");	
		paramList.add("iqty");
		paramList.add("iamt");
		paramList.add("itotal");
		paramList.add("istockqty");
		paramList.add("iinvoiceqty");
		
		// Rows are grouped by the supplier code key csupcode for this report.
		List<String> groupNameList = Lists.newArrayList();
		groupNameList.add("csupcode");
		
		// The list returned by statisticsByParam replaces the service rows, and it is what the
		// grid receives.
		results = StatisticsResult.statisticsByParam(pageNo, pageSize, results, paramList, groupNameList);
		
		
		
		// JqGridData gets the original page string, which is null when the client sent no page
		// parameter.
		return  new JqGridData<>(page, results);
		
	}
	
	
	/**
	 *  采购订单明细
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "orderDetail", method = {RequestMethod.POST, RequestMethod.GET})
	public JqGridData<Map<String, Object>> orderDetail(HttpServletRequest request){
		
		// Paging follows the orderSum rule: only when page and rows are both non-blank are they
		// parsed, otherwise both stay 0.
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		Map<String,Object> params = new HashMap<String,Object>();
		// Same fixed tenant value and the same eight filter keys as orderSum, so both reports
		// accept the same query string.
		params.put("ctenantId", "300846");

		String ddatelower = request.getParameter("ddatelower");
		String ddateupper = request.getParameter("ddateupper");
		
		params.put("ddatelower",ddatelower);
		params.put("ddateupper",ddateupper);
		
		params.put("supplierid", request.getParameter("supplierid"));
		params.put("departmentid", request.getParameter("departmentid"));
		params.put("materialid", request.getParameter("materialid"));
		
		params.put("cStatus", request.getParameter("cStatus"));
		params.put("stockStatus", request.getParameter("stockStatus"));
		params.put("invStatus", request.getParameter("invStatus"));
		
		// Only the service call differs from orderSum; the column keys and the csupcode grouping
		// that follow are identical.
		List<Map<String, Object>> results = purchaseStatisticsService.orderDetail(pageNo,pageSize,params);
		
		
		List<String> paramList = Lists.newArrayList();
		paramList.add("iunitqty");	
		paramList.add("iqty");
		paramList.add("iamt");
		paramList.add("itotal");
		paramList.add("istockqty");
		paramList.add("iinvoiceqty");
		
		List<String> groupNameList = Lists.newArrayList();
		groupNameList.add("csupcode");
		
		results = StatisticsResult.statisticsByParam(pageNo, pageSize, results, paramList, groupNameList);
		
		
		
		return  new JqGridData<>(page, results);
		
	}
	
	
	/**
	 *  采购订单执行明细
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "orderExecute", method = {RequestMethod.POST, RequestMethod.GET})
	public JqGridData<Map<String, Object>> orderExecuteDetail(HttpServletRequest request){
		
		
	
		// Same paging parse as the other grid endpoints; blank page or rows leaves both at 0.
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
			
		Map<String,Object> params = new HashMap<String,Object>();
		// Filters are built exactly as in orderSum, including the fixed tenant value.
		params.put("ctenantId", "300846");


		String ddatelower = request.getParameter("ddatelower");
		String ddateupper = request.getParameter("ddateupper");
		
		params.put("ddatelower",ddatelower);
		params.put("ddateupper",ddateupper);
	
		
		
		params.put("supplierid", request.getParameter("supplierid"));
		params.put("departmentid", request.getParameter("departmentid"));
		params.put("materialid", request.getParameter("materialid"));
		
		params.put("cStatus", request.getParameter("cStatus"));
		params.put("stockStatus", request.getParameter("stockStatus"));
		params.put("invStatus", request.getParameter("invStatus"));
		
		// Execution rows come from orderExecute, and the steps after it use their own column set
		// and grouping.
		List<Map<String, Object>> results = purchaseStatisticsService.orderExecute(pageNo,pageSize,params);
		
		// Twelve keys cover order total, ordered quantity, stock-in, not-stocked, refund, invoiced
		// and not-invoiced quantities and amounts; a key missing from the rows cannot contribute.
		List<String> paramList = Lists.newArrayList();
		paramList.add("itotal");	
		paramList.add("iorderqty");
		paramList.add("stockinqty");
		paramList.add("stockinamt");
		paramList.add("stocknotinqty");
		paramList.add("stocknotinamt");
		paramList.add("refundqty");
		paramList.add("refundamt");
		paramList.add("invoiceinqty");
		paramList.add("invoiceinamt");
		paramList.add("invoicenotinqty");
		paramList.add("invoicenotinamt");
		
		
		// This report groups by the bill code cbillcode instead of csupcode, one group per
		// document in the result.
		List<String> groupNameList = Lists.newArrayList();
		groupNameList.add("cbillcode");
		
		results = StatisticsResult.statisticsByParam(pageNo, pageSize, results, paramList, groupNameList);
		
		
		
		return  new JqGridData<>(page, results);
		
	}
	
	
	/**
	 *  入库汇总
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "stockinSum", method = {RequestMethod.POST, RequestMethod.GET})
	public  JqGridData<Map<String, Object>> stockinSum(HttpServletRequest request){
		
		// Same paging rule: both page and rows must be non-blank before either is parsed.
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		Map<String,Object> params = new HashMap<String,Object>();
		// Filters and tenant value match the order reports, so one search form can drive all of
		// these endpoints.
		params.put("ctenantId", "300846");

		String ddatelower = request.getParameter("ddatelower");
		String ddateupper = request.getParameter("ddateupper");
		
		params.put("ddatelower",ddatelower);
		params.put("ddateupper",ddateupper);
	
		
		
		params.put("supplierid", request.getParameter("supplierid"));
		params.put("departmentid", request.getParameter("departmentid"));
		params.put("materialid", request.getParameter("materialid"));
		
		params.put("cStatus", request.getParameter("cStatus"));
		params.put("stockStatus", request.getParameter("stockStatus"));
		params.put("invStatus", request.getParameter("invStatus"));
	
		
		
		// Stock-in rows are fetched with the parsed paging values.
		List<Map<String, Object>> results = purchaseStatisticsService.stockinSum(pageNo,pageSize,params);
		
		// Nine keys: the four quantity and amount columns shared with the order reports, plus
		// istockoutqty and the invoiced, uninvoiced, paid and unpaid amounts.
		List<String> paramList = Lists.newArrayList();
		paramList.add("iunitqty");	
		paramList.add("iqty");
		paramList.add("iamt");
		paramList.add("itotal");
		paramList.add("istockoutqty");
		paramList.add("iinvoiceamt");
		paramList.add("inoinvoiceamt");
		paramList.add("ipayamt");
		paramList.add("inopayamt");
		
		// Rows are grouped by csupcode, as in the order reports.
		List<String> groupNameList = Lists.newArrayList();
		groupNameList.add("csupcode");
		
		results = StatisticsResult.statisticsByParam(pageNo, pageSize, results, paramList, groupNameList);
		
		
		
		return  new JqGridData<>(page, results);
		
		
		
	}
	
	
	/**
	 *  入库明细
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "stockinDetail", method = {RequestMethod.POST, RequestMethod.GET})
	public  JqGridData<Map<String, Object>> stockinDetail(HttpServletRequest request){
	
		

		
		// Same paging parse; blank or missing values give 0 and 0.
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		Map<String,Object> params = new HashMap<String,Object>();
		// Same tenant value and filter keys as stockinSum.
		params.put("ctenantId", "300846");

		String ddatelower = request.getParameter("ddatelower");
		String ddateupper = request.getParameter("ddateupper");
		
		params.put("ddatelower",ddatelower);
		params.put("ddateupper",ddateupper);
	
		
		
		params.put("supplierid", request.getParameter("supplierid"));
		params.put("departmentid", request.getParameter("departmentid"));
		params.put("materialid", request.getParameter("materialid"));
		
		params.put("cStatus", request.getParameter("cStatus"));
		params.put("stockStatus", request.getParameter("stockStatus"));
		params.put("invStatus", request.getParameter("invStatus"));
	
		
		
		// Only the service call differs from stockinSum; the nine column keys and the csupcode
		// grouping are repeated unchanged.
		List<Map<String, Object>> results = purchaseStatisticsService.stockinDetail(pageNo,pageSize,params);
		
		List<String> paramList = Lists.newArrayList();
		paramList.add("iunitqty");	
		paramList.add("iqty");
		paramList.add("iamt");
		paramList.add("itotal");
		paramList.add("istockoutqty");
		paramList.add("iinvoiceamt");
		paramList.add("inoinvoiceamt");
		paramList.add("ipayamt");
		paramList.add("inopayamt");
		
		List<String> groupNameList = Lists.newArrayList();
		groupNameList.add("csupcode");
		
		results = StatisticsResult.statisticsByParam(pageNo, pageSize, results, paramList, groupNameList);
		
		
		
		return  new JqGridData<>(page, results);
		
		
		
	}
	
	
	/**
	 * 	发票汇总
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "invoiceSum", method = {RequestMethod.POST, RequestMethod.GET})
	public JqGridData<Map<String, Object>> invoiceSum(HttpServletRequest request){
	
		

		
		// Same paging parse as the other grid endpoints.
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		Map<String,Object> params = new HashMap<String,Object>();
		// Filter keys and the fixed tenant value match the other reports.
		params.put("ctenantId", "300846");

		String ddatelower = request.getParameter("ddatelower");
		String ddateupper = request.getParameter("ddateupper");
		
		params.put("ddatelower",ddatelower);
		params.put("ddateupper",ddateupper);
	
		
		
		params.put("supplierid", request.getParameter("supplierid"));
		params.put("departmentid", request.getParameter("departmentid"));
		params.put("materialid", request.getParameter("materialid"));
		
		params.put("cStatus", request.getParameter("cStatus"));
		params.put("stockStatus", request.getParameter("stockStatus"));
		params.put("invStatus", request.getParameter("invStatus"));
	
		
		
		// Invoice rows are fetched with the parsed paging values.
		List<Map<String, Object>> results = purchaseStatisticsService.invoiceSum(pageNo,pageSize,params);
		
		// Six keys: the four shared quantity and amount columns plus the paid and unpaid amounts;
		// there are no stock columns here.
		List<String> paramList = Lists.newArrayList();
		paramList.add("iunitqty");	
		paramList.add("iqty");
		paramList.add("iamt");
		paramList.add("itotal");
		paramList.add("ipayamt");
		paramList.add("inopayamt");
		
		List<String> groupNameList = Lists.newArrayList();
		groupNameList.add("csupcode");
		
		results = StatisticsResult.statisticsByParam(pageNo, pageSize, results, paramList, groupNameList);
		
		
		
		return  new JqGridData<>(page, results);
		
		
		
	}
	
	
	
	/**
	 * 	发票明细
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "invoiceDetail", method = {RequestMethod.POST, RequestMethod.GET})
	public JqGridData<Map<String, Object>> invoiceDetail(HttpServletRequest request, HttpServletResponse response){
	
		
		// Same paging parse; the extra response argument is not needed to build the grid result.
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		Map<String,Object> params = new HashMap<String,Object>();
		// Same tenant value and filter keys as invoiceSum.
		params.put("ctenantId", "300846");

		String ddatelower = request.getParameter("ddatelower");
		String ddateupper = request.getParameter("ddateupper");
		
		params.put("ddatelower",ddatelower);
		params.put("ddateupper",ddateupper);
	
		
		
		params.put("supplierid", request.getParameter("supplierid"));
		params.put("departmentid", request.getParameter("departmentid"));
		params.put("materialid", request.getParameter("materialid"));
		
		params.put("cStatus", request.getParameter("cStatus"));
		params.put("stockStatus", request.getParameter("stockStatus"));
		params.put("invStatus", request.getParameter("invStatus"));
	
		
		
		// Only the service call differs from invoiceSum; the column list and csupcode grouping
		// match it.
		List<Map<String, Object>> results = purchaseStatisticsService.invoiceDetail(pageNo,pageSize,params);
		
		List<String> paramList = Lists.newArrayList();
		paramList.add("iunitqty");	
		paramList.add("iqty");
		paramList.add("iamt");
		paramList.add("itotal");
		paramList.add("ipayamt");
		paramList.add("inopayamt");
		
		
		List<String> groupNameList = Lists.newArrayList();
		groupNameList.add("csupcode");
		
		results = StatisticsResult.statisticsByParam(pageNo, pageSize, results, paramList, groupNameList);
		
		
		return  new JqGridData<>(page, results);
		
		
		
	}
	
	/**
	 * 供货分析报表
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "supplyAnalysisReport", method = {RequestMethod.POST, RequestMethod.GET})
	public Map<String,Object> supplyAnalysisReport(HttpServletRequest request, HttpServletResponse response,
			String csupcode,String cmatcode,String cproperty,String cbatchname,String pricetype){
		
		
		// Spring fills the five String arguments from request parameters of the same names, and
		// any that are absent are null. The service's Map is returned as is, with no paging and no
		// statisticsByParam step.
		return purchaseStatisticsService.supplyAnalysisReport(csupcode,cmatcode,cproperty,cbatchname,pricetype);
	}
	
	
	
	
	/**
	 * 供货分析表
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "supplyAnalysis", method = {RequestMethod.POST, RequestMethod.GET})
	public JqGridData<Map<String, Object>> supplyAnalysis(HttpServletRequest request, HttpServletResponse response){
	
		
		// Same paging parse as the other grid endpoints.
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		Map<String,Object> params = new HashMap<String,Object>();
		// The tenant value, date bounds and id filters are built as in the other reports.
		params.put("ctenantId", "300846");

		String ddatelower = request.getParameter("ddatelower");
		String ddateupper = request.getParameter("ddateupper");
		
		params.put("ddatelower",ddatelower);
		params.put("ddateupper",ddateupper);
	
		
		
		params.put("supplierid", request.getParameter("supplierid"));
		params.put("departmentid", request.getParameter("departmentid"));
		params.put("materialid", request.getParameter("materialid"));
		
		// Unlike the other reports, the request's priceValueStatus is stored under the key itax,
		// and analysisBasisStatus is passed in place of stockStatus and invStatus.
		params.put("cStatus", request.getParameter("cStatus"));
		params.put("itax", request.getParameter("priceValueStatus"));
		params.put("analysisBasisStatus", request.getParameter("analysisBasisStatus"));
		
		
		// These rows go to JqGridData with no statisticsByParam step, so the grid shows the
		// service output directly.
		List<Map<String, Object>> results = purchaseStatisticsService.supplyAnalysis(pageNo,pageSize,params);
		
		return  new JqGridData<>(page, results);
		
	}
	
	/**
	 *  供应商对账
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "supplierStatement", method = {RequestMethod.POST, RequestMethod.GET})
	public JqGridData<Map<String, Object>> supplierStatement(HttpServletRequest request){
		

		
		// Same paging parse as the other grid endpoints.
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");
		int pageNo = 0;
		int pageSize = 0;
		if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
			pageNo = Integer.valueOf(page);
			pageSize = Integer.valueOf(rows);
		}
		Map<String,Object> params = new HashMap<String,Object>();
		// Filter keys and the fixed tenant value match the order reports.
		params.put("ctenantId", "300846");

		String ddatelower = request.getParameter("ddatelower");
		String ddateupper = request.getParameter("ddateupper");
		
		params.put("ddatelower",ddatelower);
		params.put("ddateupper",ddateupper);
	
		
		
		params.put("supplierid", request.getParameter("supplierid"));
		params.put("departmentid", request.getParameter("departmentid"));
		params.put("materialid", request.getParameter("materialid"));
		
		params.put("cStatus", request.getParameter("cStatus"));
		params.put("stockStatus", request.getParameter("stockStatus"));
		params.put("invStatus", request.getParameter("invStatus"));
	
		
		
		// Statement rows are fetched with the parsed paging values.
		List<Map<String, Object>> results = purchaseStatisticsService.supplierStatement(pageNo,pageSize,params);
		
		// Five keys: the four shared columns plus theItotal, which only this report uses.
		List<String> paramList = Lists.newArrayList();
		paramList.add("iunitqty");	
		paramList.add("iqty");
		paramList.add("iamt");
		paramList.add("itotal");
		paramList.add("theItotal");
		
		// Rows are grouped by csupcode.
		List<String> groupNameList = Lists.newArrayList();
		groupNameList.add("csupcode");
		
		results = StatisticsResult.statisticsByParam(pageNo, pageSize, results, paramList, groupNameList);
		
		
		
		// The page string is passed through unparsed, as in every grid endpoint.
		return  new JqGridData<>(page, results);
		
		
		
	}
	
	
	

	//导出 begin
	
	
	/**
	 * 采购订单汇总
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "downloadOrderSum", method = RequestMethod.POST)
	public void downloadOrderSum(HttpServletRequest request, HttpServletResponse response,String gridId, Integer isHide,String fileName){
		
		
		// A blank fileName or gridId ends the request at once, without setting a status, header or
		// body.
		if(StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)){
			return;
		}
		
		BaseUser user = null;
		try{
			// A failure in getBaseUser is logged; without a user the request is answered 401.
			user = JedisUtils.getBaseUser(request);
		}catch(Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(), e);
			
		}
		if (user == null) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		// The ExportVo carries the caller's id, the fixed tenant value, the grid id, the isHide
		// flag, the file name and the date pattern to the export client.
		ExportVo export = new ExportVo();
		
        try{
        	export.setUserId(user.getId());
        	export.setCtenantId("300846");
        	export.setGridId(gridId);
        	export.setIsHide(isHide);
        	export.setFileName(fileName);
        	// The pattern is the same for every download.
        	export.setDatePattern("yyyy-MM-dd");
        	
        	
    		// The name in the Content-Disposition header is encoded according to the browser.
    		String downloadFileName = null;
    		String agent = request.getHeader("USER-AGENT");
    		// The match needs "firefox" at an index above 0 in the lowercased user agent. For such
    		// agents the name is sent as an RFC 2047 encoded word, "=?UTF-8?B?" followed by the
    		// Base64 of the UTF-8 bytes and "?=".
    		if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
    			downloadFileName = "=?UTF-8?B?" + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
    		} else {
    			// Every other agent gets form URL encoding; for example "a b.xls" becomes
    			// "a+b.xls", and non-ASCII characters become %XX sequences of their UTF-8 bytes.
    			downloadFileName = URLEncoder.encode(fileName, "UTF-8");
    		}
        	
        	
        	
        	
        	// The stream is fetched before the dataset is built. This method sets its headers only
        	// after the export client has answered.
        	ServletOutputStream out = response.getOutputStream();
        	
			// A null stream ends the request with nothing written.
			if(out == null){
				return;
			}
			
			
			// The filter set comes from one params value holding URL-encoded JSON. Its keys go to
			// the service as sent, so they must already be the service's key names, such as
			// cStatus, and not the request parameter names read by the grid endpoints.
			String paramsv = URLDecoder.decode(request.getParameter("params"),"utf-8");
			// DisableSpecialKeyDetect makes fastjson read keys such as $ref and @type as ordinary
			// keys.
			Map<String, Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
			
			// This put comes after parsing, so it overrides any ctenantId the client sent. The key
			// is spelled as the grid methods spell it.
			params.put("ctenantId", "300846");
			
			// The service is called with 0 and 0, and its rows go to the export without the
			// statisticsByParam step used by the matching grid endpoint.
			List orders = purchaseStatisticsService.orderSum(0,0,params);
			
			export.setDataset(orders);
			
			// The returned ExportVo replaces the local one, and that returned object is what gets
			// rendered.
			export = exportService.export(export);
		
			
			// In this method a null result ends the request before any download header is set.
			if(null == export){
				return;
			}	
			
			// The attachment header and the content type are set only after a non-null export
			// result, which differs from the other download methods.
			response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/x-download");
			// The file type is chosen only from the fileName suffix. A name ending in neither
			// .xls, .xlsx nor .pdf gets the download headers, but no content is written before the
			// stream is closed.
			if(fileName.endsWith(".xls") ||  fileName.endsWith(".xlsx")){
				ExportExcelUtil.export(export, out);
			}else  if(fileName.endsWith(".pdf")){			
				ExportPdfUtil.export(export, out);
			}
			// Flushing and closing end the response body once the export utility has written to
			// it.
			out.flush();
			out.close();
        } catch (IOException e) {
            // Any IOException raised here is rethrown unchecked, so the method needs no throws
            // clause. This includes failures from getOutputStream, getBytes and URLEncoder, and
            // any that the export utilities throw.
            throw new UncheckedIOException(e);
        }
		return;
		
	}
	
	
	/**
	 * With no method given, this mapping accepts any HTTP method, whereas downloadOrderSum accepts
	 * only POST.
	 */
	@RequestMapping("downloadOrderDetail")
	public void downloadOrderDetail(HttpServletRequest request, HttpServletResponse response,String gridId, Integer isHide,String fileName) {
		
		if(StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)){
			return;
		}
		
		BaseUser user = null;
		try{
			user = JedisUtils.getBaseUser(request);
		}catch(Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(), e);
			
		}
		if (user == null) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		ExportVo export = new ExportVo();
		
        try{

        	// Here the stream is fetched before the ExportVo is filled, and the attachment header
        	// is set before the query runs.
        	ServletOutputStream out = response.getOutputStream();
        	export.setUserId(user.getId());
        	export.setCtenantId("300846");
        	export.setGridId(gridId);
        	export.setIsHide(isHide);
        	export.setFileName(fileName);
        	export.setDatePattern("yyyy-MM-dd");
        	
    		String downloadFileName = null;
    		String agent = request.getHeader("USER-AGENT");
    		if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
    			downloadFileName = "=?UTF-8?B?" + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
    		} else {
    			downloadFileName = URLEncoder.encode(fileName, "UTF-8");
    		}
        	
        	
    		// Because the header is set this early, a null export result below leaves a response
    		// that has the attachment header but no body.
    		response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
			
			String paramsv = URLDecoder.decode(request.getParameter("params"),"utf-8");
			Map<String, Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
			
			params.put("ctenantId", "300846");
			
			// The order detail rows go to the export unchanged, without the statisticsByParam
			// step.
			List orders = purchaseStatisticsService.orderDetail(0,0,params);
			
			export.setDataset(orders);
			
			export = exportService.export(export);
		
			
			if(null == export){
				return;
			}	
			
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/x-download");
			if(fileName.endsWith(".xls") ||  fileName.endsWith(".xlsx")){
				ExportExcelUtil.export(export, out);
			}else  if(fileName.endsWith(".pdf")){			
				ExportPdfUtil.export(export, out);
			}
			out.flush();
			out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
		return;
	
		
	}
	
	
	/**
	 * Mapped for any HTTP method; the steps follow downloadOrderDetail, with the execution report
	 * as the dataset.
	 */
	@RequestMapping("downloadorderExecute")
	public void downloadorderExecute(HttpServletRequest request, HttpServletResponse response,String gridId, Integer isHide,String fileName) {
		
		if(StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)){
			return;
		}
		
		BaseUser user = null;
		try{
			user = JedisUtils.getBaseUser(request);
		}catch(Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(), e);
			
		}
		if (user == null) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		
		ExportVo export = new ExportVo();
        try{
        	ServletOutputStream out = response.getOutputStream();
        	export.setUserId(user.getId());
        	export.setCtenantId("300846");
        	export.setGridId(gridId);
        	export.setIsHide(isHide);
        	export.setFileName(fileName);
        	export.setDatePattern("yyyy-MM-dd");
        	
    		String downloadFileName = null;
    		String agent = request.getHeader("USER-AGENT");
    		if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
    			downloadFileName = "=?UTF-8?B?" + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
    		} else {
    			downloadFileName = URLEncoder.encode(fileName, "UTF-8");
    		}
        	
    		
    		// The header is set before the query, so it stays even when the export returns null.
    		response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
			
			String paramsv = URLDecoder.decode(request.getParameter("params"),"utf-8");
			Map<String, Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
			
			params.put("ctenantId", "300846");
			
			// The execution rows are exported without the cbillcode grouping used by the grid
			// endpoint.
			List orders = purchaseStatisticsService.orderExecute(0,0,params);
			
			export.setDataset(orders);
			
			export = exportService.export(export);
		
			
			if(null == export){
				return;
			}	
			
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/x-download");
			if(fileName.endsWith(".xls") ||  fileName.endsWith(".xlsx")){
				ExportExcelUtil.export(export, out);
			}else  if(fileName.endsWith(".pdf")){			
				ExportPdfUtil.export(export, out);
			}
			out.flush();
			out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
		return;
		
	}
	
	
	/**
	 * Mapped for any HTTP method; this download exports the supply analysis dataset.
	 */
	@RequestMapping("downloadsupply")
	public void downloadsupply(HttpServletRequest request, HttpServletResponse response,String gridId, Integer isHide,String fileName) {

		
		if(StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)){
			return;
		}
		
		BaseUser user = null;
		try{
			user = JedisUtils.getBaseUser(request);
		}catch(Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(), e);
			
		}
		if (user == null) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		ExportVo export = new ExportVo();
		
        try{
        	ServletOutputStream out = response.getOutputStream();
        	export.setUserId(user.getId());
        	export.setCtenantId("300846");
        	export.setGridId(gridId);
        	export.setIsHide(isHide);
        	export.setFileName(fileName);
        	export.setDatePattern("yyyy-MM-dd");
  
    		String downloadFileName = null;
    		String agent = request.getHeader("USER-AGENT");
    		if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
    			downloadFileName = "=?UTF-8?B?" + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
    		} else {
    			downloadFileName = URLEncoder.encode(fileName, "UTF-8");
    		}
        	
    		
        	// The header is set before the query, as in the other downloads apart from
        	// downloadOrderSum.
        	response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
			
			String paramsv = URLDecoder.decode(request.getParameter("params"),"utf-8");
			Map<String, Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
			
			params.put("ctenantId", "300846");
			
			// The JSON keys go straight to supplyAnalysis. A client must send itax itself, because
			// here nothing copies priceValueStatus into itax as the grid endpoint does.
			List orders = purchaseStatisticsService.supplyAnalysis(0,0,params);
			
			export.setDataset(orders);
			
			export = exportService.export(export);
		
			
			if(null == export){
				return;
			}	
			
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/x-download");
			if(fileName.endsWith(".xls") ||  fileName.endsWith(".xlsx")){
				ExportExcelUtil.export(export, out);
			}else  if(fileName.endsWith(".pdf")){			
				ExportPdfUtil.export(export, out);
			}
			out.flush();
			out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
		return;
		
	
	}
	
	
	
	/**
	 * Mapped for any HTTP method; the steps follow downloadOrderDetail, with the stock-in summary
	 * as the dataset.
	 */
	@RequestMapping("downloadstockinSum")
	public void downloadstockinSum(HttpServletRequest request, HttpServletResponse response,String gridId, Integer isHide,String fileName) {
		
	
		if(StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)){
			return;
		}
		
		BaseUser user = null;
		try{
			user = JedisUtils.getBaseUser(request);
		}catch(Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(), e);
			
		}
		if (user == null) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		
		
		ExportVo export = new ExportVo();
        try{
        	ServletOutputStream out = response.getOutputStream();
        	export.setUserId(user.getId());
        	export.setCtenantId("300846");
        	export.setGridId(gridId);
        	export.setIsHide(isHide);
        	export.setFileName(fileName);
        	export.setDatePattern("yyyy-MM-dd");
        	
    		String downloadFileName = null;
    		String agent = request.getHeader("USER-AGENT");
    		if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
    			downloadFileName = "=?UTF-8?B?" + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
    		} else {
    			downloadFileName = URLEncoder.encode(fileName, "UTF-8");
    		}
        	
    		
			
			// The attachment header is set before the query runs.
			response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
			
			String paramsv = URLDecoder.decode(request.getParameter("params"),"utf-8");
			Map<String, Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
			
			params.put("ctenantId", "300846");
			
			// The stock-in summary rows are exported as the service returns them.
			List orders = purchaseStatisticsService.stockinSum(0,0,params);
			
			export.setDataset(orders);
			
			export = exportService.export(export);
		
			
			if(null == export){
				return;
			}	
			
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/x-download");
			if(fileName.endsWith(".xls") ||  fileName.endsWith(".xlsx")){
				ExportExcelUtil.export(export, out);
			}else  if(fileName.endsWith(".pdf")){			
				ExportPdfUtil.export(export, out);
			}
			out.flush();
			out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
		return;
		
	}
	
	
	/**
	 * Mapped for any HTTP method; the steps follow downloadstockinSum, with the detail query as
	 * the dataset.
	 */
	@RequestMapping("downloadstockinDetail")
	public void downloadstockinDetail(HttpServletRequest request, HttpServletResponse response,String gridId, Integer isHide,String fileName) {

	if(StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)){
		return;
	}
	
	BaseUser user = null;
	try{
		user = JedisUtils.getBaseUser(request);
	}catch(Exception e){
		e.printStackTrace();
		log.error("获取用户信息异常:"+e.getMessage(), e);
		
	}
	if (user == null) {
		response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
		return;
	}
	
	
	ExportVo export = new ExportVo();
    try{
    	ServletOutputStream out = response.getOutputStream();
    	export.setUserId(user.getId());
    	export.setCtenantId("300846");
    	export.setGridId(gridId);
    	export.setIsHide(isHide);
    	export.setFileName(fileName);
    	export.setDatePattern("yyyy-MM-dd");
    	
		String downloadFileName = null;
		String agent = request.getHeader("USER-AGENT");
		if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
			downloadFileName = "=?UTF-8?B?" + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
		} else {
			downloadFileName = URLEncoder.encode(fileName, "UTF-8");
		}
    	
		// The attachment header is set before the query runs.
		response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
		
		String paramsv = URLDecoder.decode(request.getParameter("params"),"utf-8");
		Map<String, Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
		
		params.put("ctenantId", "300846");
		
		// The stock-in detail rows are exported as the service returns them.
		List orders = purchaseStatisticsService.stockinDetail(0,0,params);
		
		export.setDataset(orders);
		
		export = exportService.export(export);
	
		
		if(null == export){
			return;
		}	
		
		response.setCharacterEncoding("UTF-8");
		response.setContentType("application/x-download");
		if(fileName.endsWith(".xls") ||  fileName.endsWith(".xlsx")){
			ExportExcelUtil.export(export, out);
		}else  if(fileName.endsWith(".pdf")){			
			ExportPdfUtil.export(export, out);
		}
		out.flush();
		out.close();
    } catch (IOException e) {
        throw new UncheckedIOException(e);
    }
	return;
		
	}
	
	
	/**
	 * Mapped for any HTTP method; the steps follow the other downloads, with the invoice summary
	 * as the dataset.
	 */
	@RequestMapping("downloadinvoiceSum")
	public void downloadinvoiceSum(HttpServletRequest request, HttpServletResponse response,String gridId, Integer isHide,String fileName) {
		
	
		if(StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)){
			return;
		}
		
		// This method creates the ExportVo before the user lookup; it is filled only after a user
		// is found.
		ExportVo export = new ExportVo();
		BaseUser user = null;
		try{
			user = JedisUtils.getBaseUser(request);
			
		}catch(Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(), e);
			
		}
		if (user == null) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		
		
        try{
        	ServletOutputStream out = response.getOutputStream();
        	export.setUserId(user.getId());
        	export.setCtenantId("300846");
        	export.setGridId(gridId);
        	export.setIsHide(isHide);
        	export.setFileName(fileName);
        	export.setDatePattern("yyyy-MM-dd");
        	

    		String downloadFileName = null;
    		String agent = request.getHeader("USER-AGENT");
    		if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
    			downloadFileName = "=?UTF-8?B?" + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
    		} else {
    			downloadFileName = URLEncoder.encode(fileName, "UTF-8");
    		}
    		
			
			// The attachment header is set before the query runs.
			response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
			

			
			String paramsv = URLDecoder.decode(request.getParameter("params"),"utf-8");
			Map<String, Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
			
			params.put("ctenantId", "300846");
			
			// The invoice summary rows are exported as the service returns them.
			List orders = purchaseStatisticsService.invoiceSum(0,0,params);
			
			export.setDataset(orders);
			
			export = exportService.export(export);
		
			
			if(null == export){
				return;
			}	
			
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/x-download");
			if(fileName.endsWith(".xls") ||  fileName.endsWith(".xlsx")){
				ExportExcelUtil.export(export, out);
			}else  if(fileName.endsWith(".pdf")){			
				ExportPdfUtil.export(export, out);
			}
			out.flush();
			out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
		return;
		
	}
	
	
	/**
	 * Mapped for any HTTP method; the steps follow downloadinvoiceSum, with the invoice detail
	 * query as the dataset.
	 */
	@RequestMapping("downloadinvoiceDetail")
	public void downloadinvoiceDetail(HttpServletRequest request, HttpServletResponse response,String SUCCESS,String gridId, Integer isHide,String fileName) {
		

		if(StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)){
			return;
		}
		
		
		BaseUser user = null;
		try{
			user = JedisUtils.getBaseUser(request);
		}catch(Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(), e);
			
		}
		if (user == null) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		
		ExportVo export = new ExportVo();
        try{
        	ServletOutputStream out = response.getOutputStream();
        	export.setUserId(user.getId());
        	export.setCtenantId("300846");
        	export.setGridId(gridId);
        	export.setIsHide(isHide);
        	export.setFileName(fileName);
        	export.setDatePattern("yyyy-MM-dd");
        	
    		String downloadFileName = null;
    		String agent = request.getHeader("USER-AGENT");
    		if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
    			downloadFileName = "=?UTF-8?B?" + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
    		} else {
    			downloadFileName = URLEncoder.encode(fileName, "UTF-8");
    		}
    		
			// The attachment header is set before the query runs.
			response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
			
			
			String paramsv = URLDecoder.decode(request.getParameter("params"),"utf-8");
			Map<String, Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
			
			params.put("ctenantId", "300846");
			
			// The invoice detail rows are exported as the service returns them.
			List orders = purchaseStatisticsService.invoiceDetail(0,0,params);
			
			export.setDataset(orders);
			
			export = exportService.export(export);
		
			if(null == export){
				return;
			}	
			
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/x-download");
			if(fileName.endsWith(".xls") ||  fileName.endsWith(".xlsx")){
				ExportExcelUtil.export(export, out);
			}else  if(fileName.endsWith(".pdf")){			
				ExportPdfUtil.export(export, out);
			}
			out.flush();
			out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
		return;
		
	}
	
	
	
	/**
	 * Mapped for any HTTP method; this download exports the supplier statement dataset.
	 */
	@RequestMapping("downloadSupplierStatement")
	public void downloadSupplierStatement(HttpServletRequest request, HttpServletResponse response,String gridId, Integer isHide,String fileName) {
		
		
		if(StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)){
			return;
		}
		
		
		BaseUser user = null;
		try{
			user = JedisUtils.getBaseUser(request);
		}catch(Exception e){
			e.printStackTrace();
			log.error("获取用户信息异常:"+e.getMessage(), e);
			
		}
		if (user == null) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		
		
		ExportVo export = new ExportVo();
        try{
        	ServletOutputStream out = response.getOutputStream();
        	export.setUserId(user.getId());
        	export.setCtenantId("300846");
        	export.setGridId(gridId);
        	export.setIsHide(isHide);
        	export.setFileName(fileName);
        	export.setDatePattern("yyyy-MM-dd");
  
    		String downloadFileName = null;
    		String agent = request.getHeader("USER-AGENT");
    		if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
    			downloadFileName = "=?UTF-8?B?" + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
    		} else {
    			downloadFileName = URLEncoder.encode(fileName, "UTF-8");
    		}
        	
    		
			// The attachment header is set before the query runs.
			response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);
			
			
			String paramsv = URLDecoder.decode(request.getParameter("params"),"utf-8");
			Map<String, Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
			
			params.put("ctenantId", "300846");
			
			// The statement rows are exported without the csupcode grouping used by the grid
			// endpoint.
			List orders = purchaseStatisticsService.supplierStatement(0,0,params);
			
			export.setDataset(orders);
			
			export = exportService.export(export);

			if(null == export){
				return;
			}	
			
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/x-download");
			// As in every download, only a .xls, .xlsx or .pdf suffix leads to content being
			// written.
			if(fileName.endsWith(".xls") ||  fileName.endsWith(".xlsx")){
				ExportExcelUtil.export(export, out);
			}else  if(fileName.endsWith(".pdf")){			
				ExportPdfUtil.export(export, out);
			}
			out.flush();
			out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
		return;
		
	
	}
	

	//导出 end
}
