package com.eltavel.fitup.network;

/**
 * A feedback message for the legacy server's sendFeedback. No caller in the app fills it yet; it is
 * sent as built.
 */
public class SendFeedbackRequest {
}
