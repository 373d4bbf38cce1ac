// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.vo;

import javax.servlet.http.HttpServletRequest;

import com.alibaba.fastjson.JSON;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Protocol;

/**
 * Stand-in for the framework's session lookup: the request's token (header {@code token}, else
 * parameter {@code token}) is the Redis key of the user's JSON {@link BaseUser}, in the Redis of
 * this machine.
 */
public class JedisUtils {

    /** the user of this request, or null when it carries no token or the session is unknown */
    public static BaseUser getBaseUser(HttpServletRequest request) {
        String token = request.getHeader("token");
        if (token == null || token.trim().isEmpty()) {
            token = request.getParameter("token");
        }
        if (token == null || token.trim().isEmpty()) {
            return null;
        }
        String json;
        try (Jedis jedis = new Jedis("localhost", Protocol.DEFAULT_PORT)) {
            json = jedis.get(token);
        }
        if (json == null) {
            return null;
        }
        return JSON.parseObject(json, BaseUser.class);
    }
}
