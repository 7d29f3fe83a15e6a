package com.ec.primus.excel.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * excel批量信息对象注解
 *
 * 在一个对象中存在 一个数据字段集合
 *
 */

@Target(value = { ElementType.TYPE })
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface ExcelDataColumn {

    /**
     * 数据信息行号 此数据为对象类型的字段所在的起始行号 此属性为必要权限
     */
    int dataNumber();

    /**
     * 对象类型数据的字段行号 此数据为对象类型标题所在的行号
     * 此属性为必要权限
     */
    int fieldNumber();

}
