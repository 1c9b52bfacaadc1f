/*
 * Continues the poster frame purchase once the purchase-limit check succeeds, buying one frame
 * with result "success". Failures, status and finish go to the handler three links up, through
 * PurchasableCheckCallback, VcBundleCallback and RecoverAllCallback.
 */
package unnamed;

final class PaymentCallback extends ResponseHandler {
    final PurchasableCheckCallback outer;

    PaymentCallback(PurchasableCheckCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(byte[] response) {
        String result = "success";
        PosterRequests.purchasePosterFrame(result, this.outer.outer.outer.parent);
    }

    @Override
    public final void onFailure(ApiError error, byte[] errorResponse) {
        this.outer.outer.outer.parent.onFailure(error, errorResponse);
    }

    @Override
    public final int getStatus() {
        return this.outer.outer.outer.parent.getStatus();
    }

    @Override
    public final void onFinish() {
        this.outer.outer.outer.parent.onFinish();
    }
}
