package cc.mirifen.pu.apiinvoke;

import cc.mirifen.sys.api.ExportApi;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;

/**
 * Shares "MIRIFEN-SYS" with other clients, and requests go to the fixed url.
 */
@Component
@FeignClient(name = "MIRIFEN-SYS", url = "http://register.example:8858")
public interface ExportApiClient extends ExportApi {
}
