/*
 * Stand-in for the host UI framework's table cell link (host framework, not part of this module).
 */
package com.syrerio.xtela.core.ui.web.util;

public class LinkInfo {
    private final String link;
    private final String label;
    private String target = "";

    public LinkInfo(String link, String label) {
        this.link = link;
        this.label = label;
    }

    public String getLink() {
        return link;
    }

    public String getLabel() {
        return label;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
