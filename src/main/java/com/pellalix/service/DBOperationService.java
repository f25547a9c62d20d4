/*
 * The database operations the controller relies on. AddEntriesToRunTable receives the already
 * parsed project ID.
 */
package com.pellalix.service;

import com.pellalix.exception.ServiceException;
import com.pellalix.model.Response;

import java.sql.SQLException;
import java.util.List;

public interface DBOperationService {

	List<String> parseDBconfigxml();

	Response AddEntriesToRunTable(long projectId) throws SQLException,ServiceException;

}
