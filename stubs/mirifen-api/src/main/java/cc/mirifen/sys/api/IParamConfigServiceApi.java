// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.sys.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Stand-in for MIRIFEN-SYS's parameter-configuration api. Path prefix per method (see BillGenApi).
 */
public interface IParamConfigServiceApi {

    /** The configuration as JSON object text with a top-level "itaxrate". */
    @RequestMapping(value = "/paramConfig/getConf", method = RequestMethod.GET)
    String getConf();
}
