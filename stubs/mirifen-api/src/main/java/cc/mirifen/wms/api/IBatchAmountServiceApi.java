// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.wms.api;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import cc.mirifen.wms.entity.BatchAmountEntity;

/**
 * Stand-in for mirifen-wms's batch-balance api. The "/batchAmount/" prefix sits on each method, not
 * on the interface, so that Spring MVC does not map the service's Feign client as a controller.
 */
public interface IBatchAmountServiceApi {

    /** The batch of the probe's material, warehouse, batch name and tenant; no body when there is none. */
    @RequestMapping(value = "/batchAmount/getBatchAmountByParam", method = RequestMethod.POST)
    BatchAmountEntity getBatchAmountByParam(@RequestBody BatchAmountEntity batchAmount);

    /** Adds iqtyadd/iunitqtyadd and takes iqtysub/iunitqtysub, inserting the batch when missing. */
    @RequestMapping(value = "/batchAmount/saveBatchAmount", method = RequestMethod.POST)
    void saveBatchAmount(@RequestBody BatchAmountEntity batchAmount);
}
