/*
 * Immutable country entry: name, code, flag image URL and pinyin text.
 */
package com.tuya.smart.homearmed.protection.bean

class CountryData(val countryName: String, val countryCode: String, val countryFlagUrl: String, val pinyin: String)
