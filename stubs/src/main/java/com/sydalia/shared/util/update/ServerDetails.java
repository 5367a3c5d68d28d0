// Stand-in for the update framework's API, which is not here: the server a hotfix runs on.
package com.sydalia.shared.util.update;

public class ServerDetails {
    private final String osType;

    public ServerDetails(String osType) {
        this.osType = osType;
    }

    public String getOsType() {
        return osType;
    }
}
