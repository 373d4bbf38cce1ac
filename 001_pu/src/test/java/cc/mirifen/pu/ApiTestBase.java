package cc.mirifen.pu;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Protocol;

/**
 * Starts the service on a random port (with MariaDB, Redis and the sibling stand-in running, as
 * stubs/setup.sh leaves them) and calls it as the web client does, with a session in Redis.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = PurchaseServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTestBase {

    protected static final String TOKEN = "test-session-token";
    /** the session of a user of another tenant */
    protected static final String OTHER_TENANT_TOKEN = "test-session-token-900001";
    protected static final String USER_ID = "u-test";
    protected static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Autowired
    protected TestRestTemplate rest;

    /** the session token the requests carry; null for a client without a session */
    protected String token = TOKEN;

    @BeforeClass
    public static void storeSession() {
        try (Jedis jedis = new Jedis("localhost", Protocol.DEFAULT_PORT)) {
            jedis.set(TOKEN, "{\"id\":\"" + USER_ID + "\",\"userName\":\"测试员\",\"ctenantid\":\"300846\"}");
            jedis.set(OTHER_TENANT_TOKEN, "{\"id\":\"u-other\",\"userName\":\"他人\",\"ctenantid\":\"900001\"}");
        }
    }

    protected HttpHeaders headers(MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.set("token", token);
        }
        headers.setContentType(type);
        return headers;
    }

    /** POSTs form parameters (name, value, name, value, ...) and answers the body as text. */
    protected String form(String path, String... nameValues) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        for (int i = 0; i < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                form.add(nameValues[i], nameValues[i + 1]);
            }
        }
        return rest.postForObject(path, new HttpEntity<MultiValueMap<String, String>>(form,
                headers(MediaType.APPLICATION_FORM_URLENCODED)), String.class);
    }

    /** POSTs a JSON body and answers the body as text. */
    protected String json(String path, Object body) {
        String text = body instanceof String ? (String) body : JSON.toJSONString(body);
        return rest.postForObject(path, new HttpEntity<String>(text, headers(MediaType.APPLICATION_JSON_UTF8)), String.class);
    }

    protected static JSONObject object(String text) {
        return JSON.parseObject(text);
    }

    protected static Map<String, Object> row(Object... keyValues) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    /** the row of a list whose key has that value */
    protected static JSONObject find(JSONArray rows, String key, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.getJSONObject(i).getString(key))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    protected static void assertQty(double expected, Object actual) {
        assertEquals(0, BigDecimal.valueOf(expected).compareTo(new BigDecimal(String.valueOf(actual))));
    }
}
