// Stand-in for the update framework's API, which is not here: what it offers a hotfix on the
// server being updated.
package com.sydalia.shared.util.update;

import com.sydalia.shared.util.exception.PssInternalException;
import com.sydalia.shared.util.ui.UiMessage;

/**
 * Declares the server-side actions and queries a hotfix may call; every one can throw
 * PssInternalException.
 */
public interface InterfaceUpdateClassUtilities {
    void agentsStopOnCurrentServerAllPerProduct(boolean wait, boolean force, String product) throws PssInternalException;

    void agentsStartOnCurrentServerAllPerProduct(boolean wait, boolean force, String product) throws PssInternalException;

    void packageExtractOnCurrentServer(String packageName, boolean overwrite) throws PssInternalException;

    boolean isInstallationOnCurrentServer(String product, String installation) throws PssInternalException;

    void actionItemCreateForCurrentServer(String product, String installation, UiMessage message) throws PssInternalException;

    boolean isFocalInstalledInCurrentNode(String focal) throws PssInternalException;

    ServerDetails getServerDetailsCurrent() throws PssInternalException;

    void queryPwFree(String query) throws PssInternalException;
}
