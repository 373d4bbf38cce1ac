// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.bd.api;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import cc.mirifen.bd.entity.MaterialEntityVo;

/**
 * Stand-in for MIRIFEN-BD's material api. The "/material/" prefix sits on each method, not on the
 * interface, so that Spring MVC does not map the service's Feign client as a controller.
 */
public interface IMaterialServiceApi {

    /** Sets the non-null expiry, warning and daily-use days of the existing material vo.material.cguid. */
    @RequestMapping(value = "/material/saveMaterial", method = RequestMethod.POST)
    void saveMaterial(@RequestBody MaterialEntityVo vo);
}
