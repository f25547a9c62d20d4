/*
 * Integration tests that call RunIdController through MockMvc against the configured database, and
 * call its inherited exception handlers directly. They check that run IDs grow and are stored
 * under their project, that DBconfig.xml yields exactly one insert statement, and how bad
 * parameters and error codes are answered. The real database and the CreateRunID.properties file
 * are shared state, and one test renames that file for its duration.
 */
package com.pellalix.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellalix.config.DBConfigurations;
import com.pellalix.exception.ResponseCode;
import com.pellalix.exception.ServiceException;
import com.pellalix.service.DBOperationService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.ResponseEntity;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class RunIdControllerTest {

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private DBOperationService dbService;

	@Autowired
	private RunIdController controller;

	/**
	 * Sends a GET with the given projectid, requires 200, and reads runID from the JSON body.
	 */
	private long runId(final long projectId) throws Exception {
		String body = mockMvc.perform(get("/api/v1/getrunid").param("projectid", String.valueOf(projectId)))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		return new ObjectMapper().readTree(body).get("runID").asLong();
	}

	@Test
	void createsIncreasingRunIdsStoredForTheProject() throws Exception {
		// A nanoTime value makes a project ID that rows left by earlier runs are unlikely to
		// share.
		long projectId = System.nanoTime();
		long first = runId(projectId);
		long second = runId(projectId);
		// Generated keys are expected to grow, so the second call's ID is the larger one.
		assertTrue(second > first);
		// A separate connection reads the rows back, and ORDER BY run_id puts the first ID before
		// the second.
		try (Connection connection = DBConfigurations.SetUpDatabaseConnection();
				PreparedStatement statement = connection.prepareStatement("SELECT run_id FROM run WHERE project_id = ? ORDER BY run_id")) {
			statement.setLong(1, projectId);
			ResultSet rows = statement.executeQuery();
			assertTrue(rows.next());
			assertEquals(first, rows.getLong(1));
			assertTrue(rows.next());
			assertEquals(second, rows.getLong(1));
		}
	}

	@Test
	void readsTheStatementsFromDBconfigXml() {
		// Equality with a one-element list requires DBconfig.xml to hold exactly one query
		// element.
		assertEquals(List.of("INSERT INTO run (project_id, created_at) VALUES (?, ?)"), dbService.parseDBconfigxml());
	}

	@Test
	void rejectsNonNumericOrMissingProjectId() throws Exception {
		mockMvc.perform(get("/api/v1/getrunid").param("projectid", "abc")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("INVALID_PARAMETER"))
				.andExpect(jsonPath("$.message").value("For input string: \"abc\""));
		// For a missing parameter, only the status is checked.
		mockMvc.perform(get("/api/v1/getrunid")).andExpect(status().isBadRequest());
	}

	@Test
	void answersEachResponseCodeWithItsStatus() {
		// The map covers the four codes; INTERNAL_ERROR reaches the switch's default branch.
		Map<ResponseCode, Integer> statuses = Map.of(ResponseCode.INTERNAL_ERROR, 500, ResponseCode.PROJECT_NOT_FOUND, 404,
				ResponseCode.ENTITY, 422, ResponseCode.INVALID_PARAMETER, 400);
		statuses.forEach((code, expected) -> {
			// A null message checks that the body keeps the message key with a null value.
			ResponseEntity<Map<String, String>> answer = controller.handleServiceException(new ServiceException(null, code));
			assertEquals(expected, answer.getStatusCode().value());
			assertEquals(code.name(), answer.getBody().get("responseCode"));
			assertEquals(null, answer.getBody().get("message"));
		});
		// An SQLException must come back as INTERNAL_ERROR with its own message carried over.
		ResponseEntity<Map<String, String>> answer = controller.handleSQLException(new SQLException("table gone"));
		assertEquals(500, answer.getStatusCode().value());
		assertEquals(Map.of("responseCode", "INTERNAL_ERROR", "message", "table gone"), answer.getBody());
	}

	@Test
	void answersInternalErrorWithoutDatabaseConnection() throws Exception {
		// Relative paths resolve against the working directory, so the test only works when run
		// from the directory holding the properties file.
		Path properties = Path.of("CreateRunID.properties");
		Path aside = Path.of("CreateRunID.properties.aside");
		Files.move(properties, aside);
		try {
			mockMvc.perform(get("/api/v1/getrunid").param("projectid", "42")).andExpect(status().isInternalServerError())
					.andExpect(jsonPath("$.responseCode").value("INTERNAL_ERROR"))
					.andExpect(jsonPath("$.message").value("No database connection could be established"));
		} finally {
			// Restoring in finally keeps the file in place for later tests even when the
			// assertions fail.
			Files.move(aside, properties);
		}
	}
}
