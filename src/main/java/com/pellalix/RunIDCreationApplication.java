/*
 * Starts the Spring Boot application, which picks up components from this package and its
 * subpackages, then prints a startup banner.
 */
package com.pellalix;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class RunIDCreationApplication {

	public static void main(String[] args) {
		SpringApplication.run(RunIDCreationApplication.class, args);
		System.out.println("*******************Run Id Creation Application Started********************");
	}

}
