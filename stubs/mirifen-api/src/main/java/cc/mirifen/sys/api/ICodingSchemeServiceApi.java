// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.sys.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Stand-in for MIRIFEN-SYS's bill-number api (coding schemes per tenant). Paths carry the
 * "/codingScheme/" prefix per method (see BillGenApi).
 */
public interface ICodingSchemeServiceApi {

    /** The next code of the scheme and tenant as plain text, without taking it. */
    @RequestMapping(value = "/codingScheme/generateCode", method = RequestMethod.GET)
    String generateCode(@RequestParam("billTypeCode") String billTypeCode, @RequestParam("tenantId") String tenantId);

    /** Takes the next code, so that generateCode answers the following one. */
    @RequestMapping(value = "/codingScheme/updategenerateCode", method = RequestMethod.POST)
    void updategenerateCode(@RequestParam("billTypeCode") String billTypeCode, @RequestParam("tenantId") String tenantId);
}
