/*
 * Defines a field annotation, kept at runtime so reflection can read it, that gives a field its
 * required Excel column name, a value class that defaults to String and a column number that
 * defaults to -1.
 */
package com.ec.primus.excel.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface ExcelColumn {

    /**
     * 列名 此属性为必要权限
     */
    String name();

    /**
     * 此数据列数据类型 默认值为 String 此属性为非必要权限
     */
    @SuppressWarnings("rawtypes")
    Class dataClass() default String.class;

    /**
     * 字段的列号 此数据为当前数据字段所在excel的列号
     * 此属性为非必要权限
     */
    int columnNumber() default (-1);

}
