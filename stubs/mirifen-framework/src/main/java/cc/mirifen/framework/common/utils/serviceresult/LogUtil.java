// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.utils.serviceresult;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the framework's operation-log helper, used as
 * {@code log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent(text))}:
 * the events carry the marker so a logback config can route them; here they go to the normal log.
 */
@Component
public class LogUtil {

    private static final Marker QUERY_MARKER = MarkerFactory.getMarker("QUERY");

    public Marker getQueryMarker() {
        return QUERY_MARKER;
    }

    /** the slf4j format of an operation-log line */
    public String getColumn4() {
        return "operation: {}";
    }

    public Object setLoggerContent(String content) {
        return content;
    }
}
