package com.calverex.smart.family.event;

/** The event that the family setting screen closed unchanged after a family completion. */
public class CompleteFamilyEventModel {
}
