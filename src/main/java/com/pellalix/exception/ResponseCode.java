/*
 * ServiceException's wrapping constructor always sets INTERNAL_ERROR.
 */
package com.pellalix.exception;

/**
 * Generic error codes carried by ServiceException
 *
 */
public enum ResponseCode {
  INTERNAL_ERROR,
  PROJECT_NOT_FOUND,
  ENTITY,
  INVALID_PARAMETER
}
