// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.ApplicationType): the licence levels the wear core
// knows. PersimWear/WearService start the core only for SPORT_HEALTH.
package com.lanritro.persimwear.common;

public enum ApplicationType {
    ILLEGAL,
    SPORT_HEALTH
}
