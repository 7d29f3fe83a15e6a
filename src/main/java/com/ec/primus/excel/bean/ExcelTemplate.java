package com.ec.primus.excel.bean;

/**
 * Base class of a row bean: holds the row's 1-based line number, set by import and reported by
 * the checks.
 */
public class ExcelTemplate {

    /**
     * 数据所在行号
     */
    private Integer lineNumber;

    public Integer getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
    }
}
