/*
 * A base class supplying a shared log4j logger, a date formatter, and throwError overloads that
 * each throw a ServiceException. Subclasses call these to turn an error code, message text,
 * arguments or a caught exception into that checked exception. reportSomethingWrong logs its
 * exception and then throws INTERNAL_ERROR without any message.
 */
package com.pellalix.utility;

import com.pellalix.exception.ResponseCode;
import com.pellalix.exception.ServiceException;

import java.text.SimpleDateFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ApplicationUtility {
  /**
   * With no argument, getLogger names the logger after ApplicationUtility, so subclasses log under
   * this name too.
   */
  protected static final Logger LOGGER = LogManager.getLogger();

  protected static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  protected void throwError(final ResponseCode code, final Exception ex, final String... args)
      throws ServiceException {

    throw new ServiceException(ex.getMessage(), code, args);
  }

  protected void throwError(final ResponseCode code, final String... args) throws ServiceException {

    throw new ServiceException(null, code, args);
  }

  /**
   * Java prefers this fixed-arity overload, so throwError(code, "x") makes "x" the message, not a
   * field.
   */
  protected void throwError(final ResponseCode code, final String args) throws ServiceException {

    throw new ServiceException(args, code);
  }

  protected void throwError(final ServiceException e) throws ServiceException {
    throw e;
  }

  protected void throwError(final Exception e) throws ServiceException {
    throw new ServiceException(e);
  }

  protected void reportSomethingWrong(final Exception ex) throws ServiceException {
    LOGGER.error("Something really wrong happened!", ex);
    throwError(ResponseCode.INTERNAL_ERROR);
  }
}
