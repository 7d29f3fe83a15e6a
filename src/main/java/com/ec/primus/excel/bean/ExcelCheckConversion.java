/*
 * Holds two string-keyed maps of reflected fields: one for fields whose values must not be empty,
 * one for fields checked for repeated values.
 */
package com.ec.primus.excel.bean;

import java.lang.reflect.Field;
import java.util.Map;

public class ExcelCheckConversion {

    /**
     * 需要校验的空值的字段集合
     */
    private Map<String, Field> fieldEmptyCheckMap;
    /**
     * 需要校验重复值的字段集合
     */
    private Map<String, Field> fieldRepeatCheckMap;

    public Map<String, Field> getFieldEmptyCheckMap() {
        return fieldEmptyCheckMap;
    }

    public Map<String, Field> getFieldRepeatCheckMap() {
        return fieldRepeatCheckMap;
    }

    /**
     * Both maps are null until set, and each setter returns this so they can be chained; the map
     * reference is kept as passed, so the caller's later edits show through the getters.
     */
    public ExcelCheckConversion setFieldEmptyCheckMap(Map<String, Field> fieldEmptyCheckMap) {
        this.fieldEmptyCheckMap = fieldEmptyCheckMap;
        return this;
    }

    public ExcelCheckConversion setFieldRepeatCheckMap(Map<String, Field> fieldRepeatCheckMap) {
        this.fieldRepeatCheckMap = fieldRepeatCheckMap;
        return this;
    }
}
