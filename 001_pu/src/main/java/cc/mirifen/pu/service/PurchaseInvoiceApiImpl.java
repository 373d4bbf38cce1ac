/*
 * Exposes purchase-invoice HTTP endpoints under /invoice/ and forwards each request to
 * PurchaseInvoiceService. Each handler packs request values into a parameter map or form object
 * for the service. Handlers that change data, and the export, first read the current user through
 * JedisUtils. They stop early when no user is found, and write an operation line through LogUtil.
 * Query and export handlers add the same literal value under the tenant key. The download handler
 * chains the service query, the remote ExportApiClient and the Excel or PDF writer to stream a
 * file into the response.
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
import cc.mirifen.pu.api.PurchaseInvoiceApi;
import cc.mirifen.pu.apiinvoke.ExportApiClient;
import cc.mirifen.pu.domain.PurchaseInvoiceService;
import cc.mirifen.pu.entity.PurchaseInvoice;
import cc.mirifen.pu.entity.PurchaseInvoiceDetail;
import cc.mirifen.pu.entity.bo.PurchaseInvoiceForm;

import com.alibaba.fastjson.JSON;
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

@SuppressWarnings({"unused", "unchecked", "rawtypes"})
@RequestMapping("/invoice/")
@RestController
@RefreshScope
public class PurchaseInvoiceApiImpl implements PurchaseInvoiceApi {

    // Domain service that every endpoint except download delegates to; download also uses it for
    // its data.
    @Autowired
    private PurchaseInvoiceService purchaseInvoiceService;

    // Remote export client; download sends it the queried rows and uses the returned ExportVo to
    // write the file.
    @Autowired
    private ExportApiClient exportService;

    // Supplies the marker, column and content used for the operation-log lines written after save,
    // delete and audit.
    @Resource
    private LogUtil logUtil;

    private Logger log = LoggerFactory.getLogger(PurchaseInvoiceApiImpl.class.getName());

    /**
     * @Description:结算时选择未结算的采购发票
     * @param:page
     * @param:rows
     * @return:JqGridData
     */
    @Override
    @RequestMapping(value = "chooseInvoiceSettlement", method = RequestMethod.POST)
    public JqGridData<Map> chooseInvoiceSettlement(@RequestParam(value = "page", required = false) String page, @RequestParam(value = "rows", required = false) String rows) {
        // Both values stay 0 unless page and rows are both non-blank. The 0,0 pair is what
        // getUnSettleDetails and download pass when they want no paging. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException out of the handler.
        int pageNo = 0;
        int pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        //TODO 需要租户类
        params.put("cTenantId", "300846");
        // The result is wrapped in JqGridData so the grid client gets rows in its expected shape.
        List<Map> invoices = purchaseInvoiceService.settlementChooseInvoice(pageNo, pageSize, params);
        return new JqGridData(invoices);
    }

    /**
     * @Description:查询采购发票并以jqgrid形式返回
     * @return
     */
    @Override
    @RequestMapping(value = "loadPurchaseInvoice", method = RequestMethod.POST)
    public JqGridData<Map> loadPurchaseInvoice(@RequestParam(value = "page", required = false) String page, @RequestParam(value = "rows", required = false) String rows,
                                               @RequestParam(value = "remark", required = false) String remark,
                                               @RequestParam(value = "iStatus", required = false) String iStatus,
                                               @RequestParam(value = "startCode", required = false) String startCode, @RequestParam(value = "endCode", required = false) String endCode,
                                               @RequestParam(value = "startDate", required = false) String startDate, @RequestParam(value = "endDate", required = false) String endDate,
                                               @RequestParam(value = "supplierid", required = false) String supplierid,
                                               @RequestParam(value = "employee", required = false) String employee,
                                               @RequestParam(value = "material", required = false) String material) {
        // Same paging rule as chooseInvoiceSettlement: both page and rows must be present,
        // otherwise both stay 0.
        int pageNo = 0;
        int pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        // Every filter is put into the map even when null, so the service receives all keys and
        // decides which ones apply.
        Map<String, Object> params = new HashMap<String, Object>();
        //TODO 需要租户类
        params.put("cTenantId", "300846");
        params.put("cRemark", remark);
        params.put("iStatus", iStatus);
        params.put("startCode", startCode);
        params.put("endCode", endCode);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("supplierid", supplierid);
        params.put("employee", employee);
        params.put("material", material);
        List<Map> invoices = purchaseInvoiceService.findPurchaseInvoiceByParmas(pageNo, pageSize, params);
        return new JqGridData(invoices);
    }

    /**
     * @Description:转到采购发票详情页面，需要初始化一些数据 不使用jqgrid调接口，直接传值
     * @param:cguid
     * 
     */
    @Override
    @RequestMapping(value = "toPurchaseInvoice", method = RequestMethod.POST)
    public Map toPurchaseInvoice(String cguid) {
        // The result bundles the server's current date with the invoice, so the page needs no
        // second call.
        Map map = new HashMap();
        // 当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        String serverDate = format.format(new Date());
        map.put("serverDate", serverDate);
        // TODO租户信息
        map.put("purchaseInvoice", purchaseInvoiceService.getPurchaseInvoice(cguid, "300846"));
        return map;
    }

    /**
     * @Description:查询发票的未结算明细
     * @param:cheadguid
     * 
     */
    @Override
    @RequestMapping(value = "getUnSettleDetails", method = RequestMethod.GET)
    public Message getUnSettleDetails(@RequestParam(value = "cheadguid", required = false) String cheadguid) {
        // Reuses the settlement query with only the head guid as filter and no tenant key, and
        // without paging.
        Map params = new HashMap();
        params.put("cHeadGuid", cheadguid);
        List<Map> details = purchaseInvoiceService.settlementChooseInvoice(0, 0, params);
        // A null or empty result means the invoice has no unsettled detail lines. It is reported
        // as already settled so it is not settled twice.
        if (details == null || details.size() == 0) {
            return Message.errorResp("发票已结算，不能再次结算。");
        }
        return Message.successResp(details);
    }

    /**
     * @Description:查询采购发票明细
     * @param:cHeadId
     *                   
     */
    @Override
    @RequestMapping(value = "loadItems", method = RequestMethod.POST)
    public List<PurchaseInvoiceDetail> loadItems(@RequestParam(value = "page", required = false) String page, @RequestParam(value = "rows", required = false) String rows, String cHeadId) {
        // Same paging rule as the list endpoints: both values stay 0 unless page and rows are both
        // given.
        int pageNo = 0;
        int pageSize = 0;
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)) {
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cHeadGuid", cHeadId);
        return purchaseInvoiceService.getInvoiceDetailsByParam(pageNo, pageSize, params);
    }

    /**
     * @Description:保存修改采购发票信息
     * @param:purchaseInvoiceForm
     * 
     */
    @Override
    @RequestMapping(value = "saveOrUpdate", method = RequestMethod.POST)
    public Message saveOrUpdate(HttpServletRequest request, @RequestBody PurchaseInvoiceForm purchaseInvoiceForm) {
        // JedisUtils may throw. The exception is logged and swallowed so that a missing or failed
        // user lookup ends in the same error response.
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
        try {
            // The service returns the invoice guid, which is sent back on success. Any exception
            // from it is logged with the bill code and turned into a generic failure message.
            String cguid = purchaseInvoiceService.saveOrUpdatePurchaseInvoice(user, purchaseInvoiceForm);
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购发票" + purchaseInvoiceForm.getPurchaseInvoice().getCbillcode() + "保存成功,操作人" + user.getUserName()));
            return Message.successResp(cguid);
        } catch (Exception e) {
            log.error("保存采购发票" + purchaseInvoiceForm.getPurchaseInvoice().getCbillcode() + "失败:" + e.getMessage(), e);
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购发票" + purchaseInvoiceForm.getPurchaseInvoice().getCbillcode() + "保存失败,操作人" + user.getUserName()));
            return Message.errorResp("保存采购发票失败");
        }
    }

    /**
     * @Description:删除采购发票(支持多选)
     * @param:delIds
     * 
     */
    @Override
    @RequestMapping(value = "deletePurchaseInvoice", method = RequestMethod.POST)
    public Message deletePurchaseInvoice(HttpServletRequest request, String delIds, String cBillCode) {
        // The user lookup must succeed before anything is deleted, because the operator name goes
        // into the log line.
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
        // A blank delIds leaves an empty list for deleteById. Otherwise "a,b" becomes ["a","b"].
        // Arrays.asList returns a fixed-size list.
        List<String> delList = new ArrayList<String>();
        if (StringUtils.isNotBlank(delIds)) {
            delList = Arrays.asList(delIds.split(","));
        }
        try {
            // On any exception nothing further runs here. A failure is logged and an error message
            // returned, and success returns an empty success message.
            purchaseInvoiceService.deleteById(delList);
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购发票" + cBillCode + "删除成功,操作人员" + user.getUserName()));
        } catch (Exception e) {
            log.error("删除采购订单" + cBillCode + "失败:" + e.getMessage(), e);
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购发票" + cBillCode + "删除失败,操作人员" + user.getUserName()));
            return Message.errorResp("删除采购订单失败");
        }
        return Message.successResp();
    }

    /**
     * @Description:审核，反审核采购发票(支持多选)
     * @param:ids
     * @param:idsN
     *                         
     */
    @Override
    @RequestMapping(value = "auditPurchaseInvoice", method = RequestMethod.POST)
    public Message auditPurchaseInvoice(HttpServletRequest request, String ids, String idsN, String cBillCode) {
        // Non-empty ids selects approval, otherwise non-empty idsN selects reversal, so ids wins
        // when both are sent. When both are null or empty, the initial Message(true, "") is
        // returned unchanged.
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
        // The time is captured once so the stored check time and the time echoed back in the reply
        // match.
        Message message = new Message(true, "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        Map params = new HashMap();
        if (!"".equals(ids) && ids != null) {
            params.put("istatus", 1);
            // The HashSet drops duplicate guids, so "a,a,b" updates two invoices in one call.
            // Their order is not kept.
            Set<String> set = new HashSet(Arrays.asList(ids.split(",")));
            String[] cguids = set.toArray(new String[0]);
            // All guids are approved by one updateStatusByParams call that sets status 1, checker
            // id and check time together.
            params.put("ids", cguids);
            // 审核人和审核时间
            params.put("cchecker", user.getId());
            params.put("dchecktime", date);
            purchaseInvoiceService.updateStatusByParams(params);
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购发票" + cBillCode + "审核成功,审核人" + user.getUserName()));
            // The reply carries a hand-built JSON array string with the checker name and formatted
            // time for the page to display.
            message = Message.successResp("[{\"cCheckerName\": \"" + user.getUserName() + "\", \"dCheckTime\": \"" + sdf.format(date) + "\"}]");
        } else if (!"".equals(idsN) && idsN != null) {
            Set<String> set = new HashSet(Arrays.asList(idsN.split(",")));
            String[] cguids = set.toArray(new String[0]);
            // 有一张已结算则一张也不反审核
            for (int i = 0; i < cguids.length; i++) {
                PurchaseInvoice purchaseInvoice = purchaseInvoiceService.getInvoicesById(cguids[i]);
                if (null != purchaseInvoice.getIsettle() && purchaseInvoice.getIsettle().equals(1)) {
                    return Message.errorResp("该单据已生成下游单据不能反审核");
                }
            }
            // Reversal updates one guid per call under the key idssN. The map is cleared each time
            // so keys from the previous pass do not carry over.
            for (int i = 0; i < cguids.length; i++) {
                params.clear();
                params.put("istatus", 0);
                params.put("idssN", cguids[i]);
                // 清空审核人和审核时间
                params.put("cchecker", null);
                params.put("dchecktime", null);
                purchaseInvoiceService.updateStatusByParams(params);
                // Reassigned on each pass, so only the last reply is returned; the reply uses the
                // key auditorTime, where approval uses dCheckTime.
                message = Message.successResp("[{\"cCheckerName\": \"" + user.getUserName() + "\", \"auditorTime\": \"" + sdf.format(date) + "\"}]");
            }
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购发票" + cBillCode + "反审核成功,审核人" + user.getUserName()));
            return message;
        }
        return message;
    }

    /**
     * @Description:验证采购发票是否重复
     * @param:cguid
     * @param:cbillcode
     * 
     */
    @Override
    @RequestMapping(value = "checkBillCode", method = RequestMethod.POST)
    public Message checkBillCode(String cguid, String cbillcode) {
        // Sends the bill code, this invoice's guid under cguid_neq and the tenant value. The
        // service builds the reply message.
        Map<String, Object> params = Maps.newHashMap();
        params.put("cbillcode", cbillcode);
        params.put("cguid_neq", cguid);
        // TODO 租户
        params.put("ctenantid", "300846");
        return purchaseInvoiceService.checkBillCode(cguid, params);
    }

    /**
     * @Description:导出采购发票列表数据
     * @param:request
     * @param:response
     * @param:gridId
     * @param:isHide
     * @param:fileName
     *                          
     */
    @Override
    @RequestMapping("download")
    public void download(HttpServletRequest request, HttpServletResponse response, String gridId, Integer isHide, String fileName) {
        // Returns with no status or body when the file name or grid id is blank.
        if (StringUtils.isBlank(fileName) || StringUtils.isBlank(gridId)) {
            return;
        }
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取用户信息异常:" + e.getMessage(), e);
        }
        if (user == null) {
            // A missing user gives 401 before any export header is set.
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        ExportVo export = new ExportVo();
        try {
            ServletOutputStream out = response.getOutputStream();
            export.setUserId(user.getId());
            // TODO 租户问题
            export.setCtenantId("300846");
            export.setGridId(gridId);
            export.setIsHide(isHide);
            export.setFileName(fileName);
            export.setDatePattern("yyyy-MM-dd");
            String downloadFileName = null;
            String agent = request.getHeader("USER-AGENT");
            // For Firefox agents the name is sent as a UTF-8 Base64 MIME encoded word; other
            // agents get a URL-encoded name. URLEncoder turns spaces into "+", so "a b.xls"
            // becomes "a+b.xls".
            if (agent != null && agent.toLowerCase().indexOf("firefox") > 0) {
                //火狐浏览器
                downloadFileName = "=?UTF-8?B?" + (new String(Base64.encodeBase64(fileName.getBytes("UTF-8")))) + "?=";
            } else {
                downloadFileName = URLEncoder.encode(fileName, "UTF-8");
            }
            // The header is set before the export call. If the export returns null, the response
            // ends with this header and an empty body.
            response.setHeader("Content-Disposition", "attachment; filename=" + downloadFileName);

            //获取查询参数封装后填入
            String paramsv = URLDecoder.decode(request.getParameter("params"), "utf-8");
            Map<String, Object> params = JSON.parseObject(paramsv);
            // TODO 租户相关
            params.put("cTenantId", "300846");
            List invoices = purchaseInvoiceService.findPurchaseInvoiceByParmas(0, 0, params);
            export.setDataset(invoices);
            // The remote call returns the ExportVo that the file writers read. Its result replaces
            // the local object.
            export = exportService.export(export);
            if (export == null) {
                return;
            }
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/x-download");
            // The file type comes from the name's extension. A name that ends in neither .xls,
            // .xlsx nor .pdf gets the headers and an empty, flushed body.
            if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
                ExportExcelUtil.export(export, out);
            } else if (fileName.endsWith(".pdf")) {
                ExportPdfUtil.export(export, out);
            }

            out.flush();
            out.close();

        } catch (IOException e) {
            // IOExceptions from the stream, the encoders or the writers are wrapped so they escape
            // this void handler unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
