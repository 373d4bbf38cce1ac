package cc.mirifen.pu.apiinvoke;

import cc.mirifen.wms.api.IBatchAmountServiceApi;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;

/**
 * With a fixed url, calls go straight to that address instead of resolving "mirifen-wms" through
 * discovery.
 */
@Component
@FeignClient(name = "mirifen-wms", url = "http://register.example:8853")
public interface BatchAmountServiceClient extends IBatchAmountServiceApi {
}
