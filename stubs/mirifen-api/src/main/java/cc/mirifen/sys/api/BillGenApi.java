// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.sys.api;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

import cc.mirifen.sys.entity.BillGenRelationMain;

/**
 * Stand-in for MIRIFEN-SYS's bill-generation relation api (one row per destination line made from a
 * source line). The "/billGen/" prefix sits on each method, not on the interface: a class-level
 * mapping here would make Spring MVC map the service's Feign client as a controller too.
 */
public interface BillGenApi {

    /** Stores every relation of the JSON array (fastjson text of a List of BillGenRelationMain). */
    @RequestMapping(value = "/billGen/addBillGen", method = RequestMethod.POST)
    void addBillGen(@RequestBody String json);

    /** Deletes the relations whose cdmainid = params "cDMainID" or whose cdlineid = params "cDLineID". */
    @RequestMapping(value = "/billGen/deleteBillRelations", method = RequestMethod.POST)
    void deleteBillRelations(@RequestBody Map<String, Object> params);

    /** Sum of the executed values of the rows matching "cSLineID", "cSBillType", "cDBillType"; 0 when none. */
    @RequestMapping(value = "/billGen/getSumExcuteValue", method = RequestMethod.POST)
    BigDecimal getSumExcuteValue(@RequestBody Map<String, Object> params);

    /** The relations whose cdmainid = params "cDMainID" or whose cdlineid = params "cDLineID" (empty when none). */
    @RequestMapping(value = "/billGen/getRelationMains", method = RequestMethod.POST)
    List<BillGenRelationMain> getRelationMains(@RequestBody Map<String, Object> params);

    /** True when no relation has the bill {@code id} as its source (csmainid), so it may be unaudited. */
    @RequestMapping(value = "/billGen/getResultAudit", method = RequestMethod.GET)
    Boolean getResultAudit(@RequestParam("id") String id);
}
