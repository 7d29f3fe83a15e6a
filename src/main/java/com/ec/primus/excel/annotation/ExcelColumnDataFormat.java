/*
 * Defines a field annotation, kept at runtime, with one required string that holds the Excel data
 * format pattern; it has no default, so every use must supply it.
 */
package com.ec.primus.excel.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface ExcelColumnDataFormat {
    /**
     * excel数据格式化
     */
    String dataFormat();
}
