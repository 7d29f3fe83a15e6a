package com.ec.primus.excel.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Both checks stay off unless set to true; RUNTIME retention keeps the flags visible to
 * reflection.
 */
@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface ExcelFieldCheck {
    /**
     * 判断数据字段不能为 null
     * 判断数据字段内容不能为 "" 字符串，默认值为false
     */
    boolean emptyCheck() default false;

    /**
     * 判断数据是否唯一 不能多余重复数据 此属性适用于 ExcelDataColumn 注解 集合数据 默认值为 false
     */
    boolean uniqueJoin() default false;
}
