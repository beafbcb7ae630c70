package com.eltavel.fitup.utils;

/**
 * Marks where the e-card screens turn a text into a QR code; they encode it with ZXing's
 * MultiFormatWriter themselves.
 */
public class QRCodeWriterTemp {
}
