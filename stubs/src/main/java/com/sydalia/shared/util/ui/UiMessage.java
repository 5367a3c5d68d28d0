// Stand-in for the update framework's API, which is not here: only what the hotfixes use.
package com.sydalia.shared.util.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public class UiMessage {
    private final int id;
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public UiMessage(int id) {
        this.id = id;
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    public String toString() {
        return id + " " + parameters;
    }
}
