package cc.mirifen.pu.apiinvoke;

import cc.mirifen.sys.api.IParamConfigServiceApi;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;

/**
 * Requests go to the fixed url, and the "MIRIFEN-SYS" name is shared.
 */
@Component
@FeignClient(name = "MIRIFEN-SYS", url = "http://register.example:8858")
public interface ParamConfigServiceClient extends IParamConfigServiceApi {
}
