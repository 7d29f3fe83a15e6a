package com.ec.primus.commons.exception;

/**
 * An error kind with a numeric code and a description, as carried by {@link BusinessException}.
 */
public interface ExceptionType {

    int getCode();

    String getDescription();
}
