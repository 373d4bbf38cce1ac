package cc.mirifen.pu.apiinvoke;

import cc.mirifen.bd.api.IMaterialServiceApi;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.stereotype.Component;

/**
 * The fixed url bypasses discovery, so "MIRIFEN-BD" is not resolved for calls.
 */
@Component
@FeignClient(name = "MIRIFEN-BD", url = "http://register.example:8856")
public interface MaterialServiceClient extends IMaterialServiceApi {

}
