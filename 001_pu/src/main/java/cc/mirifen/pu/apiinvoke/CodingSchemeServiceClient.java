package cc.mirifen.pu.apiinvoke;

import cc.mirifen.sys.api.ICodingSchemeServiceApi;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;

/**
 * Calls use the fixed url rather than discovery, despite the shared "MIRIFEN-SYS" name.
 */
@Component
@FeignClient(name = "MIRIFEN-SYS", url = "http://register.example:8858")
public interface CodingSchemeServiceClient extends ICodingSchemeServiceApi {
}
