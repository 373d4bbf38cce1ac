// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.wms.api;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import cc.mirifen.wms.entity.bo.CurrentStockEntityBO;

/**
 * Stand-in for mirifen-wms's current-stock api. Path prefix per method (see IBatchAmountServiceApi).
 */
public interface ICurrentStockServiceApi {

    /** On-hand unit quantity of "mat_id" in "store_id" (and "cbatchname" when not blank); 0 when none. */
    @RequestMapping(value = "/currentStock/getCurrentSumByParam", method = RequestMethod.POST)
    Double getCurrentSumByParam(@RequestBody Map<String, Object> param);

    /** Adds the …add and takes the …sub quantities of that store, material and batch. */
    @RequestMapping(value = "/currentStock/saveCurrentStock", method = RequestMethod.POST)
    void saveCurrentStock(@RequestBody CurrentStockEntityBO currentStock);
}
