package cc.mirifen.siblings;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.connector.Connector;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.embedded.EmbeddedServletContainerCustomizer;
import org.springframework.boot.context.embedded.tomcat.TomcatEmbeddedServletContainerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Stand-in program for the sibling services of the purchasing service: MIRIFEN-SYS on server.port
 * (8858), MIRIFEN-BD (8856) and mirifen-wms (8853) on extra Tomcat connectors, all on
 * server.address. Each controller answers only on its own service's port.
 */
@SpringBootApplication
public class SiblingsApplication extends WebMvcConfigurerAdapter {

    @Value("${server.address}")
    private String address;
    @Value("${server.port}")
    private int sysPort;
    @Value("${siblings.bd-port}")
    private int bdPort;
    @Value("${siblings.wms-port}")
    private int wmsPort;

    public static void main(String[] args) {
        SpringApplication.run(SiblingsApplication.class, args);
    }

    @Bean
    public EmbeddedServletContainerCustomizer siblingConnectors() {
        return container -> ((TomcatEmbeddedServletContainerFactory) container)
                .addAdditionalTomcatConnectors(connector(bdPort), connector(wmsPort));
    }

    private Connector connector(int port) {
        Connector connector = new Connector(TomcatEmbeddedServletContainerFactory.DEFAULT_PROTOCOL);
        connector.setPort(port);
        connector.setProperty("address", address);
        return connector;
    }

    /** Answers 404 when a call reaches a port other than its service's. */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        final Map<Class<?>, Integer> ports = new HashMap<>();
        ports.put(SysController.class, sysPort);
        ports.put(BdController.class, bdPort);
        ports.put(WmsController.class, wmsPort);
        registry.addInterceptor(new HandlerInterceptorAdapter() {
            @Override
            public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
                if (handler instanceof HandlerMethod) {
                    Integer port = ports.get(((HandlerMethod) handler).getBeanType());
                    if (port != null && port != request.getLocalPort()) {
                        response.sendError(HttpServletResponse.SC_NOT_FOUND);
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
