/*
 * A Lombok-generated payload holding one run ID, returned by the endpoint.
 */
package com.pellalix.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Response {

	private  long runID;
}
