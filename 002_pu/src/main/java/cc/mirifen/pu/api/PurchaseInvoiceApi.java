/*
 * Declares the purchase invoice HTTP endpoints as a Spring MVC interface. An implementing
 * controller picks up these mappings, and each one is joined to the /invoice/ prefix. The listing
 * endpoints return jqGrid page data, built from optional page and rows strings plus filters. The
 * single-bill endpoints return a map or a Message result, and the writes (save, delete, audit)
 * also receive the servlet request. Path segments such as saveOrUpdate, loadItems and
 * checkBillCode also appear in the plan API but cannot clash, because the prefixes differ.
 */
package cc.mirifen.pu.api;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.pu.entity.PurchaseInvoiceDetail;
import cc.mirifen.pu.entity.bo.PurchaseInvoiceForm;

/**
 * The trailing slash lets each method value be a plain name, so loadPurchaseInvoice resolves to
 * /invoice/loadPurchaseInvoice.
 */
@RequestMapping("/invoice/")
public interface PurchaseInvoiceApi {

    @RequestMapping(value = "chooseInvoiceSettlement", method = RequestMethod.POST)
    JqGridData<Map> chooseInvoiceSettlement(@RequestParam(value = "page", required = false) String page, @RequestParam(value = "rows", required = false) String rows);

    /**
     * Every filter is optional, so a request that sends none of them still binds, and the
     * implementation receives null for each missing one.
     */
    @RequestMapping(value = "loadPurchaseInvoice", method = RequestMethod.POST)
    JqGridData<Map> loadPurchaseInvoice(@RequestParam(value = "page", required = false) String page, @RequestParam(value = "rows", required = false) String rows,
                                        @RequestParam(value = "remark", required = false) String remark,
                                        @RequestParam(value = "iStatus", required = false) String iStatus,
                                        @RequestParam(value = "startCode", required = false) String startCode, @RequestParam(value = "endCode", required = false) String endCode,
                                        @RequestParam(value = "startDate", required = false) String startDate, @RequestParam(value = "endDate", required = false) String endDate,
                                        @RequestParam(value = "supplierid", required = false) String supplierid,
                                        @RequestParam(value = "employee", required = false) String employee,
                                        @RequestParam(value = "material", required = false) String material);

    @RequestMapping(value = "toPurchaseInvoice", method = RequestMethod.POST)
    Map toPurchaseInvoice(String cguid);

    @RequestMapping(value = "getUnSettleDetails", method = RequestMethod.GET)
    Message getUnSettleDetails(@RequestParam(value = "cheadguid", required = false) String cheadguid);

    @RequestMapping(value = "loadItems", method = RequestMethod.POST)
    List<PurchaseInvoiceDetail> loadItems(@RequestParam(value = "page", required = false) String page, @RequestParam(value = "rows", required = false) String rows, String cHeadId);

    /**
     * The invoice form arrives as the request body and is converted by a message converter, so the
     * client must send a matching content type such as JSON.
     */
    @RequestMapping(value = "saveOrUpdate", method = RequestMethod.POST)
    Message saveOrUpdate(HttpServletRequest request, @RequestBody PurchaseInvoiceForm purchaseInvoiceForm);

    @RequestMapping(value = "deletePurchaseInvoice", method = RequestMethod.POST)
    Message deletePurchaseInvoice(HttpServletRequest request, String delIds, String cBillCode);

    @RequestMapping(value = "auditPurchaseInvoice", method = RequestMethod.POST)
    Message auditPurchaseInvoice(HttpServletRequest request, String ids, String idsN, String cBillCode);

    @RequestMapping(value = "checkBillCode", method = RequestMethod.POST)
    Message checkBillCode(String cguid, String cbillcode);

    /**
     * With no method attribute this mapping accepts every HTTP method, and the void return means
     * any output goes out through the response parameter.
     */
    @RequestMapping("download")
    void download(HttpServletRequest request, HttpServletResponse response, String gridId, Integer isHide, String fileName);
}
