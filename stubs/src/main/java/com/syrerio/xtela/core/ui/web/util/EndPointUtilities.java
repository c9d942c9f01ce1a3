/*
 * Stand-in for the host UI framework's endpoint labels (host framework, not part of this module).
 * The stand-in host keeps no endpoint state or platform, so both read as unknown; the features
 * come from the endpoint's bitmask (4 = STI, 2 = QoS).
 */
package com.syrerio.xtela.core.ui.web.util;

import com.syrerio.xtela.core.objectmodel.resources.EndPoint;

import java.util.ResourceBundle;

public class EndPointUtilities {
    /** Resource key of the endpoint's state. */
    public static String getStateKey(EndPoint endpoint) {
        return "UNKNOWN";
    }

    /** Resource key of the endpoint's platform. */
    public static String getPlatformKey(EndPoint endpoint) {
        return "UNKNOWN";
    }

    /** The endpoint's features, localised and separated by ", ". */
    public static String getFeatures(EndPoint endpoint, ResourceBundle bundle) {
        StringBuilder features = new StringBuilder();
        if ((endpoint.getFeatures() & 4) != 0)
            features.append(bundle.getString("STI_ABBREVIATION"));
        if ((endpoint.getFeatures() & 2) != 0)
            features.append(features.length() > 0 ? ", " : "").append(bundle.getString("QOS_ABBREVIATION"));
        return features.toString();
    }
}
