package cc.mirifen.pu.apiinvoke;

import cc.mirifen.sys.api.BillGenApi;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;

/**
 * Shares the "MIRIFEN-SYS" name with other clients, and calls go to the fixed url.
 */
@Component
@FeignClient(name = "MIRIFEN-SYS", url = "http://register.example:8858")
public interface BillGenServiceClient extends BillGenApi {
}
