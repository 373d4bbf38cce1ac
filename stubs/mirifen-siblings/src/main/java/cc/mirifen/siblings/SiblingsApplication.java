// Stand-in program for the sibling services MIRIFEN-SYS, MIRIFEN-BD and mirifen-wms (see README).
package cc.mirifen.siblings;

import org.apache.catalina.connector.Connector;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.embedded.EmbeddedServletContainerCustomizer;
import org.springframework.boot.context.embedded.tomcat.TomcatEmbeddedServletContainerFactory;
import org.springframework.context.annotation.Bean;

/**
 * Stand-in program for the sibling services of the purchasing service: MIRIFEN-SYS on server.port
 * (8858), MIRIFEN-BD (8856) and mirifen-wms (8853) on extra Tomcat connectors, all on
 * server.address.
 */
@SpringBootApplication
public class SiblingsApplication {

    @Value("${server.address}")
    private String address;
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
}
