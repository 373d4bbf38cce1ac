// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.sys.api;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import cc.mirifen.framework.common.vo.ExportVo;

/**
 * Stand-in for MIRIFEN-SYS's export api: answers the vo it is sent with the grid's column layout
 * filled in. Path prefix per method (see BillGenApi).
 */
public interface ExportApi {

    @RequestMapping(value = "/export/export", method = RequestMethod.POST)
    ExportVo export(@RequestBody ExportVo vo);
}
