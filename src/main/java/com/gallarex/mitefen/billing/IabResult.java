package com.gallarex.mitefen.billing;

/**
 * The outcome of a billing operation: a response code (0 is success) and a message.
 */
public class IabResult {
    int code;
    String message;

    public IabResult(int code, String message) {
        this.code = code;
        // A null or blank message is replaced by the response's description; any other message
        // gets that description appended.
        this.message = message == null || message.trim().length() == 0
                ? IabHelper.describeResponse(code)
                : message + " (response: " + IabHelper.describeResponse(code) + ")";
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
