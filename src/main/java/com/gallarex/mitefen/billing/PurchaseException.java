/*
 * Carries a billing error as an IabResult kept on the exception, with the result's message as the
 * exception text; every constructor builds that result and funnels into the last one.
 */
package com.gallarex.mitefen.billing;

/**
 * 支付异常
 */
public final class PurchaseException extends Exception {
    IabResult result;

    public PurchaseException(int code, String message) {
        this(new IabResult(code, message));
    }

    public PurchaseException(int code, String message, Exception cause) {
        this(new IabResult(code, message), cause);
    }

    private PurchaseException(IabResult iabResult) {
        this(iabResult, null);
    }

    private PurchaseException(IabResult iabResult, Exception cause) {
        super(iabResult.message, cause);
        this.result = iabResult;
    }
}
