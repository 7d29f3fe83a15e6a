/*
 * Describes one field check failure in sheet rows: its type (empty or repeated), the row it
 * occurred on, the fields involved and, for a repeat, the row of the first matching record.
 * Setters store the values as given and return this, so an error can be built in one chained
 * expression.
 */
package com.ec.primus.excel.bean;

import com.ec.primus.excel.enums.ExcelFieldCheckErrorType;

import java.util.List;

/**
 * Every property is a boxed or reference type and starts null, so readers must handle null for any
 * value never set.
 */
public class ExcelFieldErrorInfo {

    /**
     * 错误类型
     */
    private ExcelFieldCheckErrorType errorType;

    /**
     * 重复字段信息
     */
    private List<ExcelFieldInfo> fieldInfoList;

    /**
     * 错误行号
     */
    private Integer lineNumber;

    /**
     * 重复数据的第一条数据行号
     */
    private Integer repeatNumber;

    /**
     * 错误类型
     */
    public ExcelFieldCheckErrorType getErrorType() {
        return errorType;
    }

    /**
     * 重复字段信息
     */
    public List<ExcelFieldInfo> getFieldInfoList() {
        return fieldInfoList;
    }

    /**
     * 错误行号
     */
    public Integer getLineNumber() {
        return lineNumber;
    }

    /**
     * 重复数据的第一条数据行号
     */
    public Integer getRepeatNumber() {
        // Null unless setRepeatNumber was called, so a consumer must check it before unboxing.
        return repeatNumber;
    }

    /**
     * 错误类型
     */
    public ExcelFieldErrorInfo setErrorType(ExcelFieldCheckErrorType errorType) {
        this.errorType = errorType;
        return this;
    }

    /**
     * 重复字段信息
     */
    public ExcelFieldErrorInfo setFieldInfoList(List<ExcelFieldInfo> fieldInfoList) {
        this.fieldInfoList = fieldInfoList;
        return this;
    }

    /**
     * 错误行号
     */
    public ExcelFieldErrorInfo setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
        return this;
    }

    /**
     * 重复数据的第一条数据行号
     */
    public ExcelFieldErrorInfo setRepeatNumber(Integer repeatNumber) {
        this.repeatNumber = repeatNumber;
        return this;
    }
}
