/*
 * Lists the two errors a field check can report, empty-or-null and repeated data, each with a
 * description returned by getDesc for DescribableEnum.
 */
package com.ec.primus.excel.enums;

import com.ec.primus.commons.enums.DescribableEnum;

import io.swagger.annotations.ApiModel;

/**
 * Labels the enum for Swagger API documentation.
 */
@ApiModel(value = "excel字段校验错误类型")
public enum ExcelFieldCheckErrorType implements DescribableEnum {

    /**
     * 空值错误
     */
    EMPTY_OR_NULL("数据为空或者null"),
    /**
     * 重复错误
     */
    DATA_REPEAT("数据重复");

    private String desc;

    ExcelFieldCheckErrorType(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDesc() {
        return desc;
    }

}
