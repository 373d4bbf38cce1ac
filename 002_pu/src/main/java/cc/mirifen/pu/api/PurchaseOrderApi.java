/*
 * Declares one endpoint, /order/isSupplierReferenced, which returns a list of strings for the
 * given ids.
 */
package cc.mirifen.pu.api;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/order/")
public interface PurchaseOrderApi {

    /**
     * 根据delId集合查询被使用的供应商集合
     */
    @RequestMapping(value = "isSupplierReferenced", method = RequestMethod.POST)
    List<String> isSupplierReferenced(@RequestParam("delIds")String[] delIds,@RequestParam("cguid")String cguid);

}
