/*
 * A step described by two calls: a boolean checkCondition and a void execute.
 */
package com.tuya.social.amazon.triple;

/**
 * 业务执行流程
 */
public interface IFlow {
    boolean checkCondition();
    void execute();
}
