package com.calverex.smart.plugin.tunitransfermanager.bean;

/**
 * Parameters of a sweeper map request; the plug-in answers each request with an error and reads
 * none of them.
 */
public class SweeperMapModel {
}
