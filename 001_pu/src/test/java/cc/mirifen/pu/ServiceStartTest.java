/*
 * Checks that the started service serves requests: an empty array sent to the materiel save job is
 * refused with a message, and a GET of /hystrix returns the Hystrix dashboard page.
 */
package cc.mirifen.pu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import com.alibaba.fastjson.JSONObject;

/** The started service serves its jobs, and the Hystrix dashboard page. */
public class ServiceStartTest extends ApiTestBase {

    @Test
    public void startedServiceAnswersAJob() {
        // An empty JSON array gets a refusal with a message rather than an error, showing the job
        // ran and checked its input.
        JSONObject answer = object(json("/materiel/saveOrUpdatePurchaseMateriels", "[]"));
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("没有需要保存的信息", answer.getString("msg"));
    }

    @Test
    public void hystrixDashboardPageIsServed() {
        ResponseEntity<String> page = rest.getForEntity("/hystrix", String.class);
        assertEquals(HttpStatus.OK, page.getStatusCode());
        assertTrue(page.getBody().contains("Hystrix Dashboard"));
    }
}
