package com.calverex.smart.family.event;

/** The event that the user joined a family, so that family data reloads. */
public class FamilyJoinEventModel {
}
