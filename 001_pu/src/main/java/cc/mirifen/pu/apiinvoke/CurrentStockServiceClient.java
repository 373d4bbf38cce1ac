package cc.mirifen.pu.apiinvoke;

import cc.mirifen.wms.api.ICurrentStockServiceApi;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;

/**
 * Calls reach the fixed url directly, and "mirifen-wms" is not looked up through discovery.
 */
@Component
@FeignClient(name = "mirifen-wms", url = "http://register.example:8853")
public interface CurrentStockServiceClient extends ICurrentStockServiceApi {
}
