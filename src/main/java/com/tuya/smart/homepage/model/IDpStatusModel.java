/*
 * Contract for ranking two dp status strings against each other by priority.
 */
package com.tuya.smart.homepage.model;

public interface IDpStatusModel {

    // 比较现在状态的优先级
    int compareDpStatus(String status1, String status2);

}
