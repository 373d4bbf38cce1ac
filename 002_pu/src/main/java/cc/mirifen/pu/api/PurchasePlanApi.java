/*
 * Declares the purchase plan endpoints under /plan/ for an implementing controller. Paged listing
 * and plan choosing return jqGrid data, save takes a form from the request body, and delete,
 * lookup and bill-code checks return a Message. Every mapping here accepts both GET and POST.
 */
package cc.mirifen.pu.api;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.pu.entity.bo.PurchasePlanForm;

@RequestMapping("/plan/")
public interface PurchasePlanApi {

    /**
     * Only page and rows are marked optional; the remaining filters carry no annotation and are
     * left to Spring's default binding for simple types.
     */
    @RequestMapping(value = "loadPurchasePlan", method = { RequestMethod.POST, RequestMethod.GET })
    JqGridData<Map> loadPurchasePlan(@RequestParam(value = "page", required = false) String page,
            @RequestParam(value = "rows", required = false) String rows, String startCode, String endCode, String startDate, String endDate, String deptId, String iStatus, String cremark);

    @RequestMapping(value = "deleteMultPlan", method = { RequestMethod.POST, RequestMethod.GET })
    Message deleteMultPlan(HttpServletRequest request, String ids, String cBillCode);

    @RequestMapping(value = "toPurchasePlan", method = { RequestMethod.POST, RequestMethod.GET })
    Message toPurchasePlan(String cguid);

    @RequestMapping(value = "choosePlans", method = { RequestMethod.POST, RequestMethod.GET })
    JqGridData<Map> choosePlans(@RequestParam(value = "page", required = false) String page,
            @RequestParam(value = "rows", required = false) String rows);

    @RequestMapping(value = "saveOrUpdate", method = { RequestMethod.POST, RequestMethod.GET })
    Message saveOrUpdate(HttpServletRequest request, @RequestBody PurchasePlanForm purchasePlanForm);

    /**
     * Returns nothing, so any output for cHeadGuid goes through the response parameter.
     */
    @RequestMapping(value = "loadItems", method = { RequestMethod.POST, RequestMethod.GET })
    void loadItems(HttpServletRequest request, HttpServletResponse response, String cHeadGuid);

    /**
     * The URL segment is checkBillCode while the Java method is checkRepeat, so clients call
     * /plan/checkBillCode.
     */
    @RequestMapping(value = "checkBillCode", method = { RequestMethod.POST, RequestMethod.GET })
    Message checkRepeat(HttpServletRequest request, String cguid, String cbillcode);

}
