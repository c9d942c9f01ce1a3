/*
 * Stand-in for the management server's local domain (host framework, not part of this module).
 * The install directory is the system property "report.install.dir" (default ./target/install);
 * the management-server directory is <install dir>/TIMS. The enterprise reporting console, another
 * product, is not part of this host: its base URL is the system property "report.console.url".
 */
package com.syrerio.xtela.core.security;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class LocalDomain {
    private static final LocalDomain INSTANCE = new LocalDomain();

    public static LocalDomain instance() {
        return INSTANCE;
    }

    public String getManagementServerFilePathString() {
        File install = new File(System.getProperty("report.install.dir", "./target/install"));
        return new File(install.getAbsoluteFile().toPath().normalize().toFile(), "TIMS").getPath();
    }

    /** The application server type; this host is a plain servlet container, type 0. */
    public static int getAppServerType() {
        return 0;
    }

    public static String getAppServerTypeString() {
        return "Jetty";
    }

    /** Base URL of the enterprise reporting console, from "report.console.url"; null (no link) when unset. */
    public static URL getEnterpriseReportingConsoleBaseURL(String commonTaskId) {
        String url = System.getProperty("report.console.url");
        try {
            return url == null ? null : new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("report.console.url: " + url, e);
        }
    }
}
