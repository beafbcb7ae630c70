/*
 * Declares no methods, so an implementation receives no events through it.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface MeetingListener {

}
