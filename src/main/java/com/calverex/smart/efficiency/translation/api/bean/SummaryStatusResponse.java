package com.calverex.smart.efficiency.translation.api.bean;

import java.util.List;

/**
 * The translation ids whose summary is done and those whose summary failed.
 */
public class SummaryStatusResponse {
    public List<String> success;
    public List<String> fail;
}
