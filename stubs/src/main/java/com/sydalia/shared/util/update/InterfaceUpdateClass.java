// Stand-in for the update framework's API, which is not here: the calls it makes on a hotfix class.
package com.sydalia.shared.util.update;

import com.sydalia.shared.util.exception.PssInternalException;

import org.jdom.Element;

public interface InterfaceUpdateClass {
    String TYPE_WIN = "WIN";

    void initialize(Element initData) throws PssInternalException;

    void createPreActionItems(InterfaceUpdateClassUtilities utilities) throws PssInternalException;

    void install(InterfaceUpdateClassUtilities utilities) throws PssInternalException;

    void rollback(Throwable installError, InterfaceUpdateClassUtilities utilities) throws PssInternalException;

    long getDiskSpaceRequirements(InterfaceUpdateClassUtilities utilities) throws PssInternalException;
}
