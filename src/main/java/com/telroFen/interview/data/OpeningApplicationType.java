/*
 * Declares three constants and nothing else: no fields, constructors or methods.
 */
package com.telroFen.interview.data;

public enum OpeningApplicationType {
    WITH_CV,
    VIA_MAIL,
    ALREADY_ATTACHED
}
