/*
 * Repeats WalletCallback's wallet check on wallets fetched after a cancelled recovery, reading the
 * handler, currency id and RecoveryHandler from that WalletCallback. Unlike the first pass, it
 * treats every error, cancellation included, as a failure, so it cannot start another retry.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyWallet;

import java.util.Map;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.network.SakashoRequest;

final class WalletRetryCallback implements VirtualCurrencyWallet.RetrievingCallback {
    final WalletCallback outer;

    WalletRetryCallback(WalletCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onComplete(Map<String, VirtualCurrencyWallet> wallets, NPFError npfError) {
        if (npfError != null) {
            this.outer.parent.fail(new ApiError(npfError));
            return;
        }
        VirtualCurrencyWallet wallet = wallets.get(this.outer.key);
        // A missing wallet for the currency id fails with ILLEGAL_ARGUMENT, as in WalletCallback.
        if (wallet == null) {
            this.outer.parent.fail(ApiError.withMessage(ApiErrors.ILLEGAL_ARGUMENT, "invalid poster size(wallet is null)"));
            return;
        }
        long totalBalance = wallet.getTotalBalance();
        // Only a balance above 0 buys a frame directly; otherwise the server recovery request
        // decides.
        if (totalBalance > 0L) {
            String result = "remained_vc_used";
            PosterRequests.purchasePosterFrame(result, this.outer.parent);
            return;
        }
        String path = "/v2/poster/players/@me/poster_frame_recovery";
        PosterRecoveryCallback recoveryCallback = new PosterRecoveryCallback(this.outer.parent, this.outer.handler, this.outer.key);
        new SakashoRequest().setPath(path).setMethod(2).send(new CookedResponseDelegate(recoveryCallback));
    }
}
