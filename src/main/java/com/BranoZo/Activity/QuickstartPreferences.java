/*
 * Holds two string constants for registration completion and sent-token state.
 */
package com.BranoZo.Activity;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
