// Stand-in for the update framework's API, which is not here: only what the hotfixes use.
package com.sydalia.shared.util.exception;

public class PssInternalException extends Exception {
}
