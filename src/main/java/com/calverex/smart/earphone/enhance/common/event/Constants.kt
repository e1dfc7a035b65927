/*
 * Declares top-level string constants used as event IDs; SpeechEventManagerImpl passes each one
 * unchanged to reportEvent as the ID of a timing, error or upload event.
 */
package com.calverex.smart.earphone.enhance.common.event

val asrEvent = "thing_MYhXeroENxcQQgHN9nB2vxwJYlG6jyzu"
val startEvent = "thing_I1GJTIZdheme4Ed6nuZmEYNbaMRxTs4y"
val uploadEvent = "thing_I39GNveQZpTXf7cxSky6HNrFXwOeAgpv"

val deviceErrorEvent = "thing_ASVOaGSSvQWHuh9WGWdRfRp7KDhGzgbq"

val errorEvent = "thing_rAYqc7pVmRHOxk2uJCXU2AfTDx5G0Dt8"

val ttsEndEvent = "thing_S0JAWzpNedxkeGPZTPXqbaX6ucN6I7BR"

val translationEvent = "thing_wIA4Md2GEqj8YInI8X6P0kzQ02BTacoK"

val ttsTotalEvent = "thing_8TBFoFJ01z5rZjUZwGp1Ipg6E7NCFW7J"

val cancelEvent = "thing_pNN9NUgZo6k0USXpxlYOa8hc24A3QZsq"
