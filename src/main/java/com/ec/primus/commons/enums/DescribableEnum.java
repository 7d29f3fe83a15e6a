package com.ec.primus.commons.enums;

/**
 * An enum with a text description, which export writes in place of the constant's name.
 */
public interface DescribableEnum {

    String getDesc();
}
