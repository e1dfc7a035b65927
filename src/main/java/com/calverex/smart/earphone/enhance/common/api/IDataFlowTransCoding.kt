package com.calverex.smart.earphone.enhance.common.api

/**
 * This interface is to convert flowing data between
 * sending and receiving
 *
 * @ClassName:      IDataFlowTransCoding
 */
interface IDataFlowTransCoding {



}
