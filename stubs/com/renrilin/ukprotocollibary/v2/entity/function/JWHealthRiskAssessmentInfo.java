// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): which risk assessments are shown
// on the watch.
package com.renrilin.ukprotocollibary.v2.entity.function;

import java.io.Serializable;

public class JWHealthRiskAssessmentInfo implements Serializable {

    public boolean uricAcidEnable;
    public boolean bloodFatEnable;
    public boolean bloodSugarEnable;

    @Override
    public String toString() {
        return "JWHealthRiskAssessmentInfo{uricAcidEnable=" + uricAcidEnable
                + ", bloodFatEnable=" + bloodFatEnable + ", bloodSugarEnable=" + bloodSugarEnable + "}";
    }
}
