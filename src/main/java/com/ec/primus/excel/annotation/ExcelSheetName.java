/*
 * Defines a type annotation, kept at runtime, whose required name is the sheet name used to find a
 * sheet; it has no default, so each annotated class must give one.
 */
package com.ec.primus.excel.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.TYPE })
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface ExcelSheetName {

    /**
     * excel Sheet名称 供查找sheet 此属性为必要属性
     */
    String name();
}
