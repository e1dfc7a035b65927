package com.calverex.security.vas.dealercode.repository.bean;

/**
 * The cloud's answer to a dealer code exchange ("thing.m.security.dealer.exchange"). No caller
 * reads a field of it yet.
 */
public class DealerExchangeResultBean {
}
