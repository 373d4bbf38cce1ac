/*
 * Serves purchase settlement bills over HTTP under /settlement/. It saves new bills from detail
 * rows and reads bill headers, detail items and filtered bill lists. It deletes bills by id and
 * streams a settlement grid as an Excel or PDF download. Writes, deletes and downloads first
 * resolve the caller through JedisUtils and stop when no user is found. Bill numbers come from
 * CodingSchemeServiceClient, and the export layout comes from ExportApiClient. Most reads and
 * writes use a fixed tenant id.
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
import cc.mirifen.pu.api.PurchaseSettlementApi;
import cc.mirifen.pu.apiinvoke.CodingSchemeServiceClient;
import cc.mirifen.pu.apiinvoke.ExportApiClient;
import cc.mirifen.pu.domain.PurchaseSettlementService;
import cc.mirifen.pu.entity.PurchaseSettle;
import cc.mirifen.pu.entity.PurchaseSettleDetail;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

@RequestMapping("/settlement/")
@RestController
@RefreshScope
public class PurchaseSettlementApiImpl implements PurchaseSettlementApi{

    @Autowired
    private PurchaseSettlementService purchaseSettleService;
    @Autowired
    private ExportApiClient exportService;
    @Autowired
    private CodingSchemeServiceClient codingSchemeService;
    private Logger log = LoggerFactory.getLogger(PurchaseSettlementApiImpl.class.getName());
    @Resource
    private LogUtil logUtil;

    /**
     * Saves one new settlement bill built from the posted detail rows. The success or failure is
     * recorded through LogUtil together with the bill number and the operator's name.
     */
    @RequestMapping(value = "purchaseSettle",method = RequestMethod.POST)
    public Message purchaseSettle(HttpServletRequest request,@RequestBody List<PurchaseSettleDetail> details) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取用户信息异常:" + e.getMessage(),e);
        }
        if (user == null) {
            return Message.errorResp("获取用户信息异常");
        }
        // The bill number is generated before the save, so it is available for the success log and
        // for both failure logs.
        String cBillCode = codingSchemeService.generateCode("018","300846");
        try {
            purchaseSettleService.saveSettle(user,details,cBillCode);
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购结算单"+cBillCode+"保存成功,操作人员"+user.getUserName()));
        } catch (Exception e) {
            log.error("采购结算单"+cBillCode+"保存失败:"+e.getMessage(),e);
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购结算单"+cBillCode+"保存失败,操作人员"+user.getUserName()));
            return Message.errorResp("采购结算单保存失败");
        }
        return Message.successResp();
    }

    /**
     * Returns a map holding the server's current date as yyyy-MM-dd under serverDate and the bill
     * matching cguid under purchaseSettlement. This lets the client fill a bill form with a
     * default date.
     */
    @RequestMapping(value = "toPurchaseSettleBill",method = RequestMethod.POST)
    public Map toPurchaseSettleBill(String cguid){
        Map map = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        String serverDate = sdf.format(new Date());
        map.put("serverDate",serverDate);
        Map<String, Object> params = new HashMap<>();
        params.put("cguid",cguid);
        map.put("purchaseSettlement",purchaseSettleService.getSettle(params));
        return map;
    }

    /**
     * Looks up the detail rows by their head id, passed under the key cheadguid. The rows are
     * wrapped in JqGridData for the grid client.
     */
    @RequestMapping(value = "loadItems",method = RequestMethod.POST)
    public JqGridData<Map> loadItems(String cHeadId){
        Map<String, Object> params = new HashMap<>();
        params.put("cheadguid",cHeadId);
        List<Map> itemList = purchaseSettleService.getSettleDetails(params);
        return new JqGridData(itemList);
    }

    /**
     * Every filter is optional. A missing bound goes into the map as null, and the service decides
     * how to treat it.
     */
    @RequestMapping(value = "loadSettles",method = RequestMethod.POST)
    public JqGridData<PurchaseSettle> loadSettles(@RequestParam(value = "startCode",required = false)String startCode,
                                                  @RequestParam(value = "endCode",required = false)String endCode,
                                                  @RequestParam(value = "startDate",required = false)String startDate,
                                                  @RequestParam(value = "endDate",required = false)String endDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("ctenantid","300846");
        params.put("startCode",startCode);
        params.put("endCode",endCode);
        params.put("startDate",startDate);
        params.put("endDate",endDate);
        return new JqGridData(purchaseSettleService.getPurchaseSettles(params));
    }

    /**
     * Deletes bills by a comma-separated id list. cBillCode is used only in the log text.
     */
    @RequestMapping(value = "deletePurchaseSettle",method = RequestMethod.POST)
    public Message deletePurchaseSettle(HttpServletRequest request,String delIds,String cBillCode) {
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取用户信息异常:" + e.getMessage(),e);
        }
        if (user == null) {
            return Message.errorResp("获取用户信息异常");
        }
        List<String> delList = new ArrayList<>();
        // A blank delIds leaves the list empty, and deleteSettle is still called with that empty
        // list.
        if (StringUtils.isNotBlank(delIds)) {
            delList = Arrays.asList(delIds.split(","));
        }
        try{
            purchaseSettleService.deleteSettle(delList);
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购结算单"+cBillCode+"删除成功,操作人员"+user.getUserName()));
        }catch (Exception e){
            log.error("删除采购结算单"+cBillCode+"失败:"+e.getMessage(),e);
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购结算单"+cBillCode+"删除失败,操作人员"+user.getUserName()));
            return Message.errorResp("删除采购结算单失败");
        }
        return Message.successResp();
    }

    /**
     * Streams the settlement grid as a file named fileName. A blank fileName or gridId ends the
     * call with no output. A missing user gives HTTP 401.
     */
    @RequestMapping("download")
    public void download(HttpServletRequest request, HttpServletResponse response,String gridId,Integer isHide,String fileName){
        if(StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)){
            return;
        }
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取用户信息异常:" + e.getMessage(),e);
        }
        if (user == null) {
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        ExportVo export = new ExportVo();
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
            // Firefox agents get the name as a MIME encoded-word (UTF-8 bytes in Base64). Other
            // agents get it URL-encoded so non-ASCII names survive in the header.
            if(agent != null && agent.toLowerCase().indexOf("firefox") >0){
                downloadFileName = "=?UTF-8?B?"+(new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))))+"?=";
            }else{
                downloadFileName = URLEncoder.encode(fileName, "UTF-8");
            }
            response.setHeader("Content-Disposition", "attachment; filename="+downloadFileName);
            // The params request parameter must hold URL-encoded JSON for an object. The tenant id
            // is then added to it, and the service is called with 0 and 0 for its two leading
            // arguments.
            String paramsv = URLDecoder.decode(request.getParameter("params"), "utf-8");
            Map<String,Object> params = JSON.parseObject(paramsv);
            params.put("cTenantId", "300846");
            List invoices = purchaseSettleService.showSettleToGrid(0,0,params);
            export.setDataset(invoices);
            export = exportService.export(export);
            // A null result from the export service ends the call. The response keeps its
            // Content-Disposition header but gets no body.
            if (export == null) {
                return;
            }
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/x-download");
            // The format follows the file extension. "settle.xlsx" or ".xls" is written as Excel,
            // and ".pdf" as PDF. Any other extension writes nothing, but the stream is still
            // flushed and closed.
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
