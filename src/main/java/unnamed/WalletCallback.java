/*
 * Continues recovery after VirtualCurrencyBundle.recoverPurchased, choosing by the wallet for the
 * currency id: a positive balance buys one frame labelled remained_vc_used, and a zero or lower
 * balance asks the server to recover frames through PosterRecoveryCallback. A PROCESS_CANCEL error
 * reruns the same decision on freshly fetched wallets via WalletRetryCallback, while any other
 * error fails the handler.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyWallet;

import java.util.Map;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.network.SakashoRequest;

final class WalletCallback implements VirtualCurrencyWallet.RetrievingCallback {
    final ResponseHandler parent;
    final String key;
    /**
     * Decides the outcome when the server recovers no frames.
     */
    final RecoveryHandler handler;

    WalletCallback(ResponseHandler parent, String key, RecoveryHandler handler) {
        this.parent = parent;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public final void onComplete(Map<String, VirtualCurrencyWallet> wallets, NPFError npfError) {
        if (npfError != null) {
            if (npfError.getErrorType() != NPFError.ErrorType.PROCESS_CANCEL) {
                this.parent.fail(new ApiError(npfError));
                return;
            }
            // a cancelled recovery still checks the current wallets
            WalletCallback callback = this;
            VirtualCurrencyWallet.getAll(new WalletRetryCallback(callback));
            return;
        }
        VirtualCurrencyWallet wallet = wallets.get(this.key);
        // A currency id with no wallet fails with ILLEGAL_ARGUMENT.
        if (wallet == null) {
            this.parent.fail(ApiError.withMessage(ApiErrors.ILLEGAL_ARGUMENT, "invalid poster size(wallet is null)"));
            return;
        }
        long totalBalance = wallet.getTotalBalance();
        // For example, a balance of 100 buys a frame, while 0 goes to the recovery request.
        if (totalBalance > 0L) {
            String result = "remained_vc_used";
            PosterRequests.purchasePosterFrame(result, this.parent);
            return;
        }
        String path = "/v2/poster/players/@me/poster_frame_recovery";
        PosterRecoveryCallback recoveryCallback = new PosterRecoveryCallback(this.parent, this.handler, this.key);
        new SakashoRequest().setPath(path).setMethod(2).send(new CookedResponseDelegate(recoveryCallback));
    }
}
