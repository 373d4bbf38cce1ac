package cc.mirifen.pu.apiinvoke;

import cc.mirifen.wms.api.IStockDetailServiceApi;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;

/**
 * The fixed url is used as given, and "mirifen-wms" is not resolved through discovery.
 */
@Component
@FeignClient(name = "mirifen-wms", url = "http://register.example:8853")
public interface StockDetailServiceClient extends IStockDetailServiceApi{
}
