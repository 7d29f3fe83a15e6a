package com.ec.primus.commons.exception;

/**
 * Thrown by a failed check; keeps the ExceptionType, and its description is the message.
 */
public class BusinessException extends RuntimeException {

    private final ExceptionType exceptionType;

    public BusinessException(ExceptionType exceptionType) {
        super(exceptionType.getDescription());
        this.exceptionType = exceptionType;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }
}
