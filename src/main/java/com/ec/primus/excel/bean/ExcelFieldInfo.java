/*
 * Carries one field's Java name, its Excel alias, its value and its type; a list of these
 * describes the fields involved in an error.
 */
package com.ec.primus.excel.bean;

public class ExcelFieldInfo {
    private String fieldName;
    /**
     * The alias, kept apart from fieldName so both the Java name and the sheet name can be
     * reported.
     */
    private String fieldExcelName;
    /**
     * Typed as Object, so reading it as a specific type needs a cast, which fieldType can guide.
     */
    private Object fieldValue;
    /**
     * A raw Class, so nothing ties it at compile time to the actual type of fieldValue.
     */
    private Class  fieldType;

    /**
     * 字段名称
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * 字段别名
     */
    public String getFieldExcelName() {
        return fieldExcelName;
    }

    /**
     * 字段值
     */
    public Object getFieldValue() {
        return fieldValue;
    }

    /**
     * 字段类型
     */
    public Class getFieldType() {
        return fieldType;
    }

    /**
     * 字段名称
     */
    public ExcelFieldInfo setFieldName(String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    /**
     * 字段别名
     */
    public ExcelFieldInfo setFieldExcelName(String fieldExcelName) {
        this.fieldExcelName = fieldExcelName;
        return this;
    }

    /**
     * 字段值
     */
    public ExcelFieldInfo setFieldValue(Object fieldValue) {
        this.fieldValue = fieldValue;
        return this;
    }

    /**
     * 字段类型
     */
    public ExcelFieldInfo setFieldType(Class fieldType) {
        this.fieldType = fieldType;
        return this;
    }
}
