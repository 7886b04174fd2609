/*
 * Holder of public fields with no behaviour: description and solution each have a default and an
 * English text, and status uses the codes given in its comment.
 */
package com.huawei.oneKey;

/**
 * One diagnosis read from the diagnose database for a trace id, with its texts filled in from the
 * trace's parameters.
 */
public class DiagnoseModel {
    public String traceId;

    public String parameter;

    public int errorCode;

    public String description;

    public String descriptionEnglish;

    public String solution;

    public String solutionEnglish;

    /** 1 info, 2 warning, 3 error, 0 unknown. */
    public int status;
}
