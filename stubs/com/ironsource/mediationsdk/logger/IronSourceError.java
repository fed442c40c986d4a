// Stand-in for the ironSource SDK in demand-only mode: only what the adapters call. Loads serve an
// ad for any instance of a started ad unit and answer later on the main Looper; a shown ad plays
// to its end.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int ERROR_CODE_GENERIC = 510;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
