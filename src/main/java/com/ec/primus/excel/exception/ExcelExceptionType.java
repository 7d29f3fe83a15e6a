/*
 * Error codes and messages for the Excel mapping, returned through getCode and getDescription for
 * ExceptionType.
 */
package com.ec.primus.excel.exception;

import com.ec.primus.commons.exception.ExceptionType;

public enum ExcelExceptionType implements ExceptionType {

    /**
     * Codes start at 3 and rise by one per entry, and each pairs a distinct int with its message.
     */
    NOT_HAVE_RECEIVE_DATA_FIELD(3, "没有可接收数据的字段!"),
    DATA_LINE_ANNOTATION_IS_EMPTY(4, "数据行号注解为空!"),
    EXCEL_SHEET_IS_EMPTY(5, "excel的sheet空间为空!"),
    EXCEL_DATA_FIELD_NAME_EXIST(6, "excel数据存在相同名称字段!"),
    EXCEL_DATA_FIELD_NUMBER_EXIST(7, "excel数据存在相同列号字段!"),
    EXCEL_FIELD_NAME_EXIST(8, "excel表格存在相同名称字段!"), 
    EXCEL_FIELD_NUMBER_EXIST(9, "excel表格存在相同列号字段!");

    /**
     * Assigned only in the constructor, so each constant's code and message stay fixed.
     */
    private int code;
    private String description;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    private ExcelExceptionType(int code, String description) {
        this.code = code;
        this.description = description;
    }

}
