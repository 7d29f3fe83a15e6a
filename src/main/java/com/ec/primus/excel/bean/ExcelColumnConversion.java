/*
 * Groups four lookup maps that tie Excel columns to reflected fields and to sheet cells, each
 * keyed either by column name or by column number. Each Pair holds a Field and its ExcelColumn
 * annotation, so a caller with a name or a number can reach both the field and its dataClass or
 * columnNumber. Every map is null until its setter runs, and the setters store the given reference
 * and return this for chaining.
 */
package com.ec.primus.excel.bean;

import com.ec.primus.excel.annotation.ExcelColumn;

import java.lang.reflect.Field;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.poi.ss.usermodel.Cell;

public class ExcelColumnConversion {
    /**
     * excel数据字段的名称与字段的映射关系
     */
    private Map<String, Pair<Field, ExcelColumn>> fieldNameDataMap;
    /**
     * excel数据字段的列号与字段的映射关系
     */
    private Map<Integer, Pair<Field, ExcelColumn>> fieldNumberDataMap;

    /**
     * excel表格中的名称字段于Cell的映射关系
     */
    private Map<String, Cell> fieldNameCellMap;
    /**
     * excel表格中的列号字段于Cell的映射关系
     */
    private Map<Integer, Cell> fieldNumberCellMap;


    public Map<String, Pair<Field, ExcelColumn>> getFieldNameDataMap() {
        return fieldNameDataMap;
    }

    public Map<Integer, Pair<Field, ExcelColumn>> getFieldNumberDataMap() {
        return fieldNumberDataMap;
    }

    public Map<String, Cell> getFieldNameCellMap() {
        return fieldNameCellMap;
    }

    public Map<Integer, Cell> getFieldNumberCellMap() {
        return fieldNumberCellMap;
    }

    /**
     * Nothing here checks that the name-keyed and number-keyed maps describe the same columns;
     * keeping them consistent is up to the code that fills them.
     */
    public ExcelColumnConversion setFieldNameDataMap(Map<String, Pair<Field, ExcelColumn>> fieldNameDataMap) {
        this.fieldNameDataMap = fieldNameDataMap;
        return this;
    }

    public ExcelColumnConversion setFieldNumberDataMap(Map<Integer, Pair<Field, ExcelColumn>> fieldNumberDataMap) {
        this.fieldNumberDataMap = fieldNumberDataMap;
        return this;
    }

    public ExcelColumnConversion setFieldNameCellMap(Map<String, Cell> fieldNameCellMap) {
        this.fieldNameCellMap = fieldNameCellMap;
        return this;
    }

    public ExcelColumnConversion setFieldNumberCellMap(Map<Integer, Cell> fieldNumberCellMap) {
        this.fieldNumberCellMap = fieldNumberCellMap;
        return this;
    }
}
