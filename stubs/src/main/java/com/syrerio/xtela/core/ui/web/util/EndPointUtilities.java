/*
 * Stand-in for the host UI framework's endpoint labels (host framework, not part of this module).
 * The state and platform keys come from the endpoint's STATE and PLATFORM (UNKNOWN where null or
 * not known); the features come from the endpoint's bitmask (4 = STI, 2 = QoS).
 */
package com.syrerio.xtela.core.ui.web.util;

import com.syrerio.xtela.core.objectmodel.resources.EndPoint;

import java.util.ResourceBundle;

public class EndPointUtilities {
    /** Resource key of the endpoint's state. */
    public static String getStateKey(EndPoint endpoint) {
        String state = endpoint.getState();
        String stateKey = "UNKNOWN";
        if ("ONLINE".equals(state)) {
            stateKey = "ENDPOINT_STATE_ONLINE";
        } else if ("OFFLINE".equals(state)) {
            stateKey = "ENDPOINT_STATE_OFFLINE";
        }
        return stateKey;
    }

    /** Resource key of the endpoint's platform. */
    public static String getPlatformKey(EndPoint endpoint) {
        String platform = endpoint.getPlatform();
        String platformKey = "UNKNOWN";
        if ("WINDOWS".equals(platform)) {
            platformKey = "PLATFORM_WINDOWS";
        } else if ("LINUX".equals(platform)) {
            platformKey = "PLATFORM_LINUX";
        } else if ("AIX".equals(platform)) {
            platformKey = "PLATFORM_AIX";
        } else if ("SOLARIS".equals(platform)) {
            platformKey = "PLATFORM_SOLARIS";
        }
        return platformKey;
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
