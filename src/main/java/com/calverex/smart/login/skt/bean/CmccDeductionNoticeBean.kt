package com.calverex.smart.login.skt.bean

/**
 * The cloud's answer to the notice that an operator one-click sign-in succeeded (the sign-in that
 * the operator bills).
 */
class CmccDeductionNoticeBean
