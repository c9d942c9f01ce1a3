/*
 * Stand-in for the host UI framework's endpoint-selection validator (host framework, not part of
 * this module). The reports flow only registers it; SelectJobsTask checks selections itself.
 */
package com.syrerio.xtela.core.ui.util;

public class EndPointsValidator {
    private static final EndPointsValidator INSTANCE = new EndPointsValidator();

    public static EndPointsValidator instance() {
        return INSTANCE;
    }
}
