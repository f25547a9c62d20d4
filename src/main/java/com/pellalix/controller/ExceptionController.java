/*
 * The exception handlers that RunIdController inherits: each error is answered with the HTTP
 * status of its ResponseCode and a JSON body naming the code and the message.
 */
package com.pellalix.controller;

import com.pellalix.exception.ResponseCode;
import com.pellalix.exception.ServiceException;
import com.pellalix.utility.ApplicationUtility;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Every ServiceException is answered by the same code-to-status switch, and the other two handlers
 * only convert their exception into a ServiceException and delegate here.
 */
public class ExceptionController extends ApplicationUtility {

	@ExceptionHandler(ServiceException.class)
	public ResponseEntity<Map<String, String>> handleServiceException(final ServiceException e) {
		// INTERNAL_ERROR has no case of its own and, like any other code, falls to default and
		// gets 500; PROJECT_NOT_FOUND, for example, gives 404.
		HttpStatus status = switch (e.getResponseCode()) {
			case PROJECT_NOT_FOUND -> HttpStatus.NOT_FOUND;
			case ENTITY -> HttpStatus.UNPROCESSABLE_ENTITY;
			case INVALID_PARAMETER -> HttpStatus.BAD_REQUEST;
			default -> HttpStatus.INTERNAL_SERVER_ERROR;
		};
		// A HashMap is used because it accepts a null value, so a ServiceException built with a
		// null message still yields a body whose message entry is null.
		Map<String, String> body = new HashMap<>();
		body.put("responseCode", e.getResponseCode().name());
		body.put("message", e.getMessage());
		return ResponseEntity.status(status).body(body);
	}

	@ExceptionHandler(NumberFormatException.class)
	public ResponseEntity<Map<String, String>> handleNumberFormatException(final NumberFormatException e) {
		// The parser's own text becomes the message, so projectid "abc" is answered 400 with
		// message For input string: "abc".
		return handleServiceException(new ServiceException(e.getMessage(), ResponseCode.INVALID_PARAMETER));
	}

	@ExceptionHandler(SQLException.class)
	public ResponseEntity<Map<String, String>> handleSQLException(final SQLException e) {
		// The stack trace goes only to the log, because the body keeps just the code and the
		// message.
		LOGGER.error("SQL exception while serving the request", e);
		// Wrapping gives INTERNAL_ERROR with the SQL message, so the answer is 500.
		return handleServiceException(new ServiceException(e));
	}
}
