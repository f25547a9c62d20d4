/*
 * Opens a JDBC connection using the driver, URL, user and password read from a properties file.
 * The connection method calls the file reader first, loads the driver class by name, then
 * connects. Any failure is logged and null is returned instead of thrown. The reader throws when
 * the file is missing or unreadable.
 */
package com.pellalix.config;

import com.pellalix.utility.ApplicationUtility;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.springframework.stereotype.Service;

@Service
public class DBConfigurations extends ApplicationUtility {

	public static Connection SetUpDatabaseConnection() {
		Connection connection = null;
		try {

			// Get Database properties
			Properties prop;

			// A missing or unreadable file throws here, which the catch below turns into a null return.
			prop = readPropertiesFile();
			Class.forName(prop.getProperty("CreateRunID.db.driver"));
			connection = DriverManager.getConnection(prop.getProperty("CreateRunID.db.url"),
					prop.getProperty("CreateRunID.db.user"), prop.getProperty("CreateRunID.db.password"));
			if (connection != null) {
				System.out.println("Database Connection Established");
			}

		} catch (Exception e) {
			LOGGER.error("Exception ouccer while setting up the database connection : {}", e);

		}
		return connection;

	}

	public static Properties readPropertiesFile() throws IOException {
		FileInputStream fis = null;
		Properties prop = null;
		String fileName = "CreateRunID.properties";
		try {
			// The relative name resolves against the process working directory, not the classpath.
			fis = new FileInputStream(fileName);
			prop = new Properties();
			prop.load(fis);

		} finally {
			if (fis != null) {
				fis.close();
			}

		}
		return prop;
	}
}
