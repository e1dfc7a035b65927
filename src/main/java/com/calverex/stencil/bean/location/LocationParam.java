package com.calverex.stencil.bean.location;

import java.io.Serializable;

/** What a location request asks of a location source. */
public class LocationParam implements Serializable {
}
