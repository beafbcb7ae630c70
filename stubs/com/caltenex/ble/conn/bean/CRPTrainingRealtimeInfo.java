// Stand-in for the MY watch SDK (com.caltenex.ble): live workout figures. It is only named in a listener the app
// implements; the simulated watch never sends one, so it carries nothing.
package com.caltenex.ble.conn.bean;

public class CRPTrainingRealtimeInfo {
}
