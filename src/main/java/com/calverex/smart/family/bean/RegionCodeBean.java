package com.calverex.smart.family.bean;

/** The invitation codes' region map (m.life.group.invitation.code.region.map). */
public class RegionCodeBean {
}
