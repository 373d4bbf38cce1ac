/*
 * Declares two endpoints under /materiel/ for an implementing controller: a lookup filtered by an
 * optional search string, and a batch save that takes an array of materiel forms from the request
 * body.
 */
package cc.mirifen.pu.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.pu.entity.bo.PurchaseMaterielForm;

@RequestMapping("/materiel/")
public interface PurchaseMaterielApi {

    /**
     * Accepts both GET and POST, and a missing search parameter arrives as null.
     */
    @RequestMapping(value = "selectPurchaseMateriel", method = {RequestMethod.GET, RequestMethod.POST})
    List selectPurchaseMateriel(@RequestParam(value = "search", required = false) String search);

    @RequestMapping(value = "saveOrUpdatePurchaseMateriels", method = RequestMethod.POST)
    Message saveOrUpdatePurchaseMateriels(HttpServletRequest request, @RequestBody PurchaseMaterielForm[] purchaseMaterielList);

}
