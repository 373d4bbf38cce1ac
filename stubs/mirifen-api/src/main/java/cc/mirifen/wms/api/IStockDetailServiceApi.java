// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.wms.api;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import cc.mirifen.wms.entity.StockDetailEntity;

/**
 * Stand-in for mirifen-wms's stock-ledger api. Path prefix per method (see IBatchAmountServiceApi).
 */
public interface IStockDetailServiceApi {

    /** Stores the ledger row as sent. */
    @RequestMapping(value = "/stockDetail/saveStockDetail", method = RequestMethod.POST)
    void saveStockDetail(@RequestBody StockDetailEntity stockDetail);

    /** Deletes the ledger rows whose csmainid = p "cSMainID". */
    @RequestMapping(value = "/stockDetail/deleteStockDetailByParam", method = RequestMethod.POST)
    void deleteStockDetailByParam(@RequestBody Map<String, Object> p);
}
