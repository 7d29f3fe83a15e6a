package com.ec.primus.commons.utils;

import com.ec.primus.commons.exception.BusinessException;
import com.ec.primus.commons.exception.ExceptionType;

/**
 * Checks a condition and throws a BusinessException with the given type when it fails.
 */
public class AssertUtils {

    private AssertUtils() {}

    /**
     * 条件必须为 true
     */
    public static void isTrue(boolean expression, ExceptionType exceptionType) {
        if (!expression) {
            throw new BusinessException(exceptionType);
        }
    }

    /**
     * 对象必须为 null
     */
    public static void isNull(Object object, ExceptionType exceptionType) {
        isTrue(object == null, exceptionType);
    }
}
