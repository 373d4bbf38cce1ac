/*
 * Starts the purchase service as a Spring Boot application, either from main with an embedded
 * servlet container or from an external servlet container through the servlet initializer hook.
 * The class annotations turn on service discovery, Feign clients, declarative transactions, async
 * methods, and Hystrix circuit breaking with its dashboard.
 */
package cc.mirifen.pu;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.embedded.ConfigurableEmbeddedServletContainer;
import org.springframework.boot.context.embedded.EmbeddedServletContainerCustomizer;
import org.springframework.boot.web.support.SpringBootServletInitializer;
import org.springframework.cloud.client.circuitbreaker.EnableCircuitBreaker;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.hystrix.dashboard.EnableHystrixDashboard;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@SpringBootApplication
@EnableDiscoveryClient
@EnableFeignClients
@EnableTransactionManagement
@EnableAsync
@EnableCircuitBreaker              //短路由器监控
@EnableHystrix                     //服务熔断
@EnableHystrixDashboard
@EnableEurekaClient

@ComponentScan(basePackages = {"cc.mirifen.framework.*","cc.mirifen.pu.*"})
public class PurchaseServiceApplication extends SpringBootServletInitializer implements EmbeddedServletContainerCustomizer{
	public static void main(String[] args) {
		// Runs the service with the embedded container; deployment in an external container goes
		// through configure instead.
		SpringApplication.run(PurchaseServiceApplication.class, args);
	}
	
	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		// Registers this class as the source, so a WAR deployment picks up the same annotations
		// and component scan.
		return application.sources(PurchaseServiceApplication.class);
	}

	// Makes no changes, so the embedded container keeps its configured or default settings.
	@Override
	public void customize(
			ConfigurableEmbeddedServletContainer configurableEmbeddedServletContainer) {
	}
}
