/*
 * Reads the SQL statements from DBconfig.xml on the classpath and records one run per call in the
 * run table, answering the row's generated key as the run ID.
 */
package com.pellalix.service.impl;

import com.pellalix.config.DBConfigurations;
import com.pellalix.exception.ResponseCode;
import com.pellalix.exception.ServiceException;
import com.pellalix.model.Response;
import com.pellalix.service.DBOperationService;
import com.pellalix.utility.ApplicationUtility;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.stereotype.Service;
import org.w3c.dom.NodeList;

@Service
public class DBOperationServiceImpl extends ApplicationUtility implements DBOperationService {

	@Override
	public List<String> parseDBconfigxml() {
		List<String> statements = new ArrayList<>();
		// Any failure, such as a missing resource or malformed XML, is only logged, so the caller
		// gets whatever was collected, an empty list if parsing failed.
		try (InputStream in = getClass().getResourceAsStream("/DBconfig.xml")) {
			NodeList queries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("query");
			for (int i = 0; i < queries.getLength(); i++) {
				// The statements are kept in document order with surrounding whitespace trimmed.
				statements.add(queries.item(i).getTextContent().trim());
			}
		} catch (Exception e) {
			LOGGER.error("Exception occurred while parsing DBconfig.xml", e);
		}
		return statements;
	}

	@Override
	public Response AddEntriesToRunTable(final long projectId) throws SQLException, ServiceException {
		// The file is parsed again on every call, and the first query is taken as the insert; an
		// empty list makes get(0) throw IndexOutOfBoundsException.
		String insertQuery = parseDBconfigxml().get(0);
		Connection connection = DBConfigurations.SetUpDatabaseConnection();
		// A missing connection becomes INTERNAL_ERROR, which the controller's handler answers with
		// 500 and this message.
		if (connection == null) {
			throwError(ResponseCode.INTERNAL_ERROR, "No database connection could be established");
		}
		// Listing the existing connection in the try closes it together with the statement, after
		// the statement, even when the insert throws.
		try (connection;
				PreparedStatement statement = connection.prepareStatement(insertQuery, Statement.RETURN_GENERATED_KEYS)) {
			// The bind order must match the placeholders: project_id first, then the current time
			// formatted as a string for created_at.
			statement.setLong(1, projectId);
			statement.setString(2, DATE_FORMATTER.format(new Date()));
			statement.executeUpdate();
			try (ResultSet keys = statement.getGeneratedKeys()) {
				// The one generated-key row holds the new run_id in column 1.
				keys.next();
				return Response.builder().runID(keys.getLong(1)).build();
			}
		}
	}
}
