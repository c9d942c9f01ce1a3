/*
 * Stand-in for the host UI framework's parameter bag (host framework, not part of this module).
 * Holds name -> String[] like a servlet request's parameter map; form beans extend it.
 */
package com.syrerio.xtela.core.ui.web.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked","rawtypes"})
public class UIParameters {
    /** Form field of the ids selected in a table. */
    private static final String SELECTEDIDS = "SELECTEDIDS";

    private final Map values = new HashMap();

    /** The first value of the parameter, or "" when it is absent. */
    public String getString(String name) {
        String[] v = (String[]) values.get(name);
        return v == null || v.length == 0 || v[0] == null ? "" : v[0];
    }

    /** All values of the parameter in request order; empty when absent. */
    public List getStrings(String name) {
        String[] v = (String[]) values.get(name);
        return v == null ? new ArrayList() : new ArrayList(Arrays.asList(v));
    }

    public void setString(String name, String value) {
        values.put(name, new String[] {value});
    }

    public void setInt(String name, int value) {
        setString(name, String.valueOf(value));
    }

    public void setArray(String name, String[] v) {
        values.put(name, v.clone());
    }

    public Map getMap() {
        return values;
    }

    /** Copies a request map (name -> String[]) over the values held. */
    public void setMap(Map map) {
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            values.put(e.getKey(), ((String[]) e.getValue()).clone());
        }
    }

    /** The ids ticked in a multiple-select table. */
    public List getSelectedTableIDs() {
        return getStrings(SELECTEDIDS);
    }

    /** The id chosen in a single-select table, or "". */
    public String getJobUUID() {
        return getString(SELECTEDIDS);
    }
}
