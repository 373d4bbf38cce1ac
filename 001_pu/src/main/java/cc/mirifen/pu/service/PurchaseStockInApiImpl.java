/*
 * Exposes HTTP endpoints under /stockin/ for purchase stock-in receipts and purchase returns. Each
 * endpoint turns request parameters into a parameter map and passes it to the injected
 * PurchaseStockInService for listing, loading, saving, deleting, auditing and bill-code checks.
 * The list endpoints share one paging step: page and rows are parsed only when both are non-blank,
 * and otherwise 0 and 0 are sent. Save, audit and download first resolve the current user from the
 * request through JedisUtils and stop when no user is found. The download endpoint reuses the
 * stock-in search, sends the rows through ExportApiClient for conversion, and streams an Excel or
 * PDF file.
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
import cc.mirifen.pu.api.PurchaseStockInApi;
import cc.mirifen.pu.apiinvoke.ExportApiClient;
import cc.mirifen.pu.domain.PurchaseStockInService;
import cc.mirifen.pu.entity.PuStockIn;
import cc.mirifen.pu.entity.bo.PuStockInBo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.google.common.collect.Lists;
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

@RequestMapping("/stockin/")
@RestController
@RefreshScope
public class PurchaseStockInApiImpl implements PurchaseStockInApi {

    @Autowired
    private PurchaseStockInService stockInService;

    /**
     * Used only by download, where it converts an ExportVo carrying the dataset; a null result
     * ends the download without a body.
     */
    @Autowired
    private ExportApiClient exportService;

    /**
     * Used both for plain error traces and, together with logUtil's marker and column, for the
     * save operation records.
     */
    private Logger log = LoggerFactory.getLogger(PurchaseStockInApiImpl.class.getName());

    /**
     * 日志输出
     */
    @Resource
    private LogUtil logUtil;

    @RequestMapping(value = "chooseStockinsToInvoice", method = RequestMethod.GET)
    public JqGridData<Map> chooseStockinsToInvoice(@RequestParam(value = "page", required = false) String page,
                                                   @RequestParam(value = "rows", required = false) String rows) {

        // Paging example: page=2 and rows=20 send pageNo 2 and pageSize 20. If either is blank,
        // both stay 0 and the service receives 0 and 0. Non-numeric text makes Integer.valueOf
        // throw NumberFormatException.
        int pageNo = 0, pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // Queries are scoped by a fixed cTenantId literal, not by a value from the request or the
        // user. The same literal appears in every tenant-scoped call in this class.
        params.put("cTenantId", "300846");

        List<Map> plans = stockInService.chooseStockinsToInvoice(pageNo, pageSize, params);

        // Only the row list goes into the grid here; settlementChoose and loadPuStockIn also pass
        // the page string.
        return new JqGridData(plans);
    }

    @RequestMapping(value = "chooseStockins", method = RequestMethod.GET)
    public JqGridData<Map> chooseStockins(@RequestParam(value = "page", required = false) String page,
                                          @RequestParam(value = "rows", required = false) String rows) {

        // Same paging rule as chooseStockinsToInvoice; only the service method differs.
        int pageNo = 0, pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cTenantId", "300846");

        List<Map> plans = stockInService.chooseStockins(pageNo, pageSize, params);

        return new JqGridData(plans);
    }

    /**
     * 结算时按供应商和物料选择入库单
     */
    @RequestMapping(value = "settlementChoose", method = RequestMethod.POST)
    public JqGridData<Map> settlementChoose(@RequestParam(value = "page", required = false) String page,
                                            @RequestParam(value = "rows", required = false) String rows,
                                            @RequestParam(value = "csupid", required = false) String csupid,
                                            @RequestParam(value = "cmatids", required = false) String cmatids) {

        // Paging follows the shared rule: both values must be present, or both stay 0.
        int pageNo = 0, pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cTenantId", "300846");
        // csupid is always put, even when null, so the service always sees the key.
        params.put("csupid", csupid);

        // cmatids arrives comma-separated, so "M1,M2" becomes the list [M1, M2]. When it is blank,
        // the key is left out entirely rather than set to null.
        if(StringUtils.isNotBlank(cmatids)){
            params.put("cmatids", Arrays.asList(cmatids.split(",")));
        }

        List<Map> plans = stockInService.settlementChooseStock(pageNo, pageSize, params);

        // The raw page string is handed to the grid along with the rows.
        JqGridData<Map> gridData = new JqGridData(page, plans);

        return gridData;
    }

    @RequestMapping(value = "loadPuStockIn", method = RequestMethod.POST)
    public JqGridData<Map> loadPuStockIn(@RequestParam(value = "page", required = false) String page,
                                         @RequestParam(value = "rows", required = false) String rows,
                                         @RequestParam(value = "itype", required = false) String itype,
                                         @RequestParam(value = "remark", required = false) String remark,
                                         @RequestParam(value = "iStatus", required = false) String iStatus,
                                         @RequestParam(value = "startCode", required = false) String startCode,
                                         @RequestParam(value = "endCode", required = false) String endCode,
                                         @RequestParam(value = "startDate", required = false) String startDate,
                                         @RequestParam(value = "endDate", required = false) String endDate,
                                         @RequestParam(value = "supplierid", required = false) String supplierid,
                                         @RequestParam(value = "employee", required = false) String employee,
                                         @RequestParam(value = "material", required = false) String material) {

        int pageNo = 0, pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }

        // Every filter is put even when null, so the service always receives the full key set;
        // remark is stored under the key cRemark.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cTenantId", "300846");
        params.put("itype", itype);
        params.put("cRemark", remark);
        params.put("iStatus", iStatus);
        params.put("startCode", startCode);
        params.put("endCode", endCode);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("supplierid", supplierid);
        params.put("employee", employee);
        params.put("material", material);

        // The same search backs download, which calls it with paging 0 and 0.
        List<Map> orders = stockInService.findStockInsByParmas(pageNo, pageSize, params);

        return new JqGridData(page,orders);
    }

    @RequestMapping(value = "toStockin", method = RequestMethod.POST)
    public Map toStockin(String itype, String cguid) {

        // 获得服务器时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        // The date is formatted as yyyy-MM-dd on the server and returned with the bill, so the
        // client gets the server's date rather than its own clock.
        String serverDate = format.format(new Date());
        PuStockIn puStockIn = stockInService.getPuStockIn(cguid, "300846", itype);
        // itype is parsed and written onto the loaded entity, so the returned bill carries the
        // requested type. A non-numeric itype throws NumberFormatException.
        puStockIn.setItype(Integer.parseInt(itype));
        Map map = new HashMap();
        map.put("serverDate", serverDate);
        map.put("puStockIn", puStockIn);
        return map;
    }

    @RequestMapping(value = "loadItems", method = RequestMethod.POST)
    public JqGridData<Map> loadItems(@RequestParam(value = "page", required = false) String page,
                                     @RequestParam(value = "rows", required = false) String rows, String cHeadId) {
        // Starts empty, so a missing or empty cHeadId returns an empty grid without calling the
        // service.
        List<Map> itemList = Lists.newArrayList();
        int pageNo = 0, pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        if (StringUtils.isNotEmpty(cHeadId)) {
            Map<String, Object> params = Maps.newHashMap();
            // The incoming cHeadId is sent under the key cHeadGuid.
            params.put("cHeadGuid", cHeadId);
            itemList = stockInService.findDetailsByParams(pageNo, pageSize, params);
        }

        return new JqGridData(itemList);
    }

    /**
     * 保存采购入库单或采购退货单
     *
     * @param puStockInBo
     * @return
     */
    @RequestMapping(value = "saveOrUpdate", method = RequestMethod.POST)
    public Message saveOrUpdate(HttpServletRequest request, @RequestBody PuStockInBo puStockInBo) {

        BaseUser user = null;

        // Lookup failures are logged and swallowed here, so the null check below turns both a
        // thrown exception and a null user into the same error response.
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
            // The returned cguid of the saved record becomes the success payload.
            String cguid = stockInService.saveOrUpdateStockIn(user, puStockInBo);

            // The bill-code prefix only chooses the wording: codes starting with CGRKD are
            // recorded as stock-in receipts, and all others as purchase returns. Records go
            // through logUtil's query marker and column.
            if (puStockInBo.getPuStockIn().getCbillcode().startsWith("CGRKD")) {
                log.info(logUtil.getQueryMarker(), logUtil.getColumn4(),
                        logUtil.setLoggerContent("采购入库单" + puStockInBo.getPuStockIn().getCbillcode() + "保存成功,操作人"
                                + user.getUserName()));
            } else {
                log.info(logUtil.getQueryMarker(), logUtil.getColumn4(),
                        logUtil.setLoggerContent("采购退货单" + puStockInBo.getPuStockIn().getCbillcode() + "保存成功,操作人"
                                + user.getUserName()));
            }
            return Message.successResp(cguid);
        } catch (Exception e) {
            // Any exception from the save is reduced to an info record and a type-specific error
            // message; the exception itself is not logged in this branch.
            if (puStockInBo.getPuStockIn().getCbillcode().startsWith("CGRKD")) {
                log.info(logUtil.getQueryMarker(), logUtil.getColumn4(),
                        logUtil.setLoggerContent("采购入库单" + puStockInBo.getPuStockIn().getCbillcode() + "保存失败,操作人"
                                + user.getUserName()));
                return Message.errorResp("保存采购入库单失败");
            }

            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(),
                    logUtil.setLoggerContent("采购退货单" + puStockInBo.getPuStockIn().getCbillcode() + "保存失败,操作人"
                            + user.getUserName()));
            return Message.errorResp("保存采购退货单失败");
        }
    }

    /**
     * 批量删除入库单及明细
     *
     * @param ids
     * @return
     */
    @RequestMapping(value = "deleteMultStockinOrders", method = RequestMethod.POST)
    public Message deleteMultStockinOrders(String ids, String cBillCode) {
        List<String> delList = new ArrayList<String>();
        // "a,b" becomes [a, b]. Blank ids leave an empty list, and that list is still passed to
        // deleteBatchByIds.
        if (StringUtils.isNotBlank(ids)) {
            delList = Arrays.asList(ids.split(","));
        }

        try {
            stockInService.deleteBatchByIds(delList);
        } catch (Exception e) {
            // cBillCode only chooses the error wording, with the same CGRKD prefix rule as
            // saveOrUpdate. On success an empty success Message is returned.
            if (cBillCode.startsWith("CGRKD")) {
                log.error("删除采购入库单" + cBillCode + "失败:" + e.getMessage(), e);
                return Message.errorResp("删除采购入库单失败");
            }

            log.error("删除采购退货单" + cBillCode + "失败:" + e.getMessage(), e);
            return Message.errorResp("删除采购退货单失败");
        }
        return Message.successResp();
    }

    @RequestMapping(value = "auditPurStockIn", method = RequestMethod.POST)
    public Message auditPurStockIn(HttpServletRequest request, String cguid, Integer iStatus, Integer itype,
                                   String cBillCode) {
        // This default is returned unchanged only if splitting cguid yields no ids; otherwise the
        // last Message from the service is returned.
        Message message = new Message(true, "");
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
        // Duplicate ids are dropped through a HashSet, so "a,b,a" audits a and b once each. The
        // set does not keep input order, so the audit order can differ from the request.
        String[] cguids = cguid.split(",");
        Set set = new HashSet(Arrays.asList(cguids));
        cguids = (String[]) set.toArray(new String[0]);//去重
        String[] cBillCodes = cBillCode.split(",");
        Set s = new HashSet(Arrays.asList(cBillCodes));
        cBillCodes = (String[]) s.toArray(new String[0]);
        // Each id is audited in its own call with the same iStatus and itype. The first
        // unsuccessful Message is returned at once, so the remaining ids are not processed.
        for (int i = 0; i < cguids.length; i++) {
            Map params = new HashMap();
            params.put("iStatus", iStatus);
            params.put("cguid", cguids[i]);
            params.put("itype", itype);
            try {
                message = stockInService.auditPuStockIn(user, params, iStatus);
                if (!message.isSuccess()) {
                    return message;
                }
            } catch (Exception e) {
                // itype 1 selects the purchase-return wording, and any other value, including
                // null, selects the stock-in wording. Both iStatus branches produce the same
                // message, and the original comma-joined cBillCode is logged.
                if (itype != null && itype == 1) {
                    if (iStatus != null && iStatus == 1) {
                        log.error("审核采购退货单" + cBillCode + "失败:" + e.getMessage(), e);
                        return Message.errorResp("审核采购退货单失败");
                    }
                    log.error("审核采购退货单" + cBillCode + "失败:" + e.getMessage(), e);
                    return Message.errorResp("审核采购退货单失败");
                } else {
                    if (iStatus != null && iStatus == 1) {
                        log.error("审核采购入库单" + cBillCode + "失败:" + e.getMessage(), e);
                        return Message.errorResp("审核采购入库单失败");
                    }
                    log.error("审核采购入库单" + cBillCode + "失败:" + e.getMessage(), e);
                    return Message.errorResp("审核采购入库单失败");
                }
            }
        }
        return message;
    }

    @RequestMapping(value = "checkBillCode", method = RequestMethod.POST)
    public Message checkBillCode(String cguid, String cbillcode, String itype) {
        // The filter carries the bill code, the current cguid under the key cguid_neq and the
        // fixed tenant id. The service builds the resulting Message.
        Map<String, Object> params = Maps.newHashMap();
        params.put("cbillcode", cbillcode);
        params.put("cguid_neq", cguid);
        params.put("ctenantid", "300846");
        return stockInService.checkBillCode(cguid, itype, params);
    }

    @SuppressWarnings("unchecked")
    @RequestMapping("download")
    public void download(HttpServletRequest request, HttpServletResponse response, String gridId, Integer isHide,
                         String fileName) {
        // When fileName or gridId is blank, nothing is written, not even a status.
        if (!StringUtils.isBlank(fileName) && !StringUtils.isBlank(gridId)) {

            BaseUser user = null;
            try {
                user = JedisUtils.getBaseUser(request);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("获取用户信息异常:" + e.getMessage(), e);
            }
            if (user == null) {
                // Responds 401 with no body when no user can be resolved.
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
                // Dates in the exported rows are formatted with this pattern.
                export.setDatePattern("yyyy-MM-dd");// 处理日期格式

                String downloadFileName = null;
                String agent = request.getHeader("USER-AGENT");
                // Firefox user agents get a Base64 encoded-word filename of the form
                // =?UTF-8?B?...?=. Other clients get URL-encoded UTF-8, where URLEncoder turns
                // spaces into '+'.
                if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) { // 主判firefox
                    downloadFileName = "=?UTF-8?B?"
                            + new String(Base64.encodeBase64(fileName.getBytes("UTF-8"))) + "?=";
                } else {
                    downloadFileName = URLEncoder.encode(fileName, "UTF-8");
                }
                response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);

                // params carries the grid's search filters as URL-encoded JSON. It is decoded,
                // parsed with special-key detection turned off, and then its tenant id is
                // overwritten with the fixed literal.
                String paramsv = request.getParameter("params");
                paramsv = URLDecoder.decode(paramsv, "utf-8");
                Map<String, Object> params = JSON.parseObject(paramsv, Feature.DisableSpecialKeyDetect);
                params.put("cTenantId", "300846");
                // Paging 0 and 0 is passed, the same values the list endpoints send when page or
                // rows is blank.
                List orders = stockInService.findStockInsByParmas(0, 0, params);
                export.setDataset(orders);
                // 数据转换服务
                export = exportService.export(export);

                // A null conversion result returns after Content-Disposition has already been set,
                // leaving the response without a body.
                if (export == null)
                    return;
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/x-download");
                // The file extension picks the writer: .xls or .xlsx go to Excel and .pdf goes to
                // PDF. Any other extension writes nothing, but the stream is still flushed and
                // closed.
                if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
                    ExportExcelUtil.export(export, out);// 处理导出excel

                } else if (fileName.endsWith(".pdf")) {

                    ExportPdfUtil.export(export, out);// 处理导出pdf

                }
                out.flush();
                out.close();
            } catch (IOException e) {
                // IOExceptions, including encoding and stream errors, are rethrown unchecked
                // because the method declares no checked exceptions.
                throw new UncheckedIOException(e);
            }
        }
    }

}
