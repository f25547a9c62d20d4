/*
 * Serves GET requests on the getrunid path under /api/v1/, passing the projectid query parameter
 * to the database service and returning its Response.
 */
package com.pellalix.controller;

import com.pellalix.exception.ServiceException;
import com.pellalix.model.Response;
import com.pellalix.service.DBOperationService;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/")
public class RunIdController extends ExceptionController {

	@Autowired
	private DBOperationService dbService;

	@GetMapping("/getrunid")
	public Response getRunId(@RequestParam final String projectid)
			throws NumberFormatException, SQLException, ServiceException {

		// A non-numeric or out-of-range projectid throws NumberFormatException here before the
		// service is reached. For example, "42" becomes 42L.
		return dbService.AddEntriesToRunTable(Long.parseLong(projectid));

	}

}
