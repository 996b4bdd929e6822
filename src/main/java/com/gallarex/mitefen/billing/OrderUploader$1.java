/*
 * Collects the verification results of one upload batch: each answer is appended to the uploader's
 * success or failure list, and after every answer the combined count is compared with the pending
 * list's size. When the count reaches that size, the batch ends with onFinished if anything
 * verified, otherwise with onNoneVerified.
 */
package com.gallarex.mitefen.billing;

final class OrderUploader$1 implements OrderUploader.VerifyCallback {
    final OrderUploader uploader;
    final OrderUploader.UploadCallback callback;

    OrderUploader$1(OrderUploader uploader, OrderUploader.UploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(PurchaseRecord record) {
        uploader.successList.add(record);
        // Report only once every pending record has been answered
        if (uploader.successList.size() + uploader.failureList.size() >= uploader.pendingList.size()) {
            if (uploader.successList.size() > 0) {
                // The failure list itself is passed, not a copy. With three pending, two successes
                // and one failure, the third answer sees 3 >= 3 and reports one failure.
                this.callback.onFinished(uploader.failureList);
            } else {
                this.callback.onNoneVerified();
            }
        }
    }

    @Override
    public final void onFailure(PurchaseRecord record, int errorCode, Exception ex) {
        uploader.failureList.add(record);
        if (uploader.successList.size() + uploader.failureList.size() >= uploader.pendingList.size()) {
            if (uploader.successList.size() > 0) {
                this.callback.onFinished(uploader.failureList);
            } else {
                this.callback.onNoneVerified();
            }
        }
    }
}
