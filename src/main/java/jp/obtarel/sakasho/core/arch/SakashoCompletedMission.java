/*
 * Exposes a completed mission's points, time, detail, id and title to callers as plain strings and
 * numbers, and controls that mission's dialog. showDialog opens the dialog and reports its outcome
 * through a PlatformDelegate, returning the tableId that identifies that delegate.
 */
package jp.obtarel.sakasho.core.arch;

import com.norvomex.sdk.missions.MissionCompletion;
import com.norvomex.sdk.missions.MissionDialogCallback;
import com.jaldavan.npf.sdk.NPFError;

import jp.obtarel.sakasho.core.SakashoSystem;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;

import org.json.JSONObject;

import unnamed.ApiError;

/**
 * Wraps one MissionCompletion, and every dialog call passes the activity from
 * SakashoSystem.getActivity().
 */
public class SakashoCompletedMission {
    /**
     * Set only by the constructor and never checked for null, so a null mission makes every method
     * throw NullPointerException.
     */
    private MissionCompletion mission = null;

    public SakashoCompletedMission(final MissionCompletion mission) {
        this.mission = mission;
    }

    /**
     * 獲得した通貨種別と金額をJSON文字列で取得する
     */
    public String getAmount() {
        // The points value is serialized with org.json, so all currency amounts come back as one
        // JSON object string.
        return new JSONObject(mission.getPoints()).toString();
    }

    /**
     * 獲得した日時をUNIX時間（秒精度）で取得する
     */
    public long getCompletedAt() {
        // Milliseconds become seconds by integer division, which drops the fraction, e.g.
        // 1700000000999 ms gives 1700000000.
        return mission.getCompletedAt().getTime() / 1000;
    }

    /**
     * 獲得した明細
     */
    public String getDetail() {
        return mission.getDetail();
    }

    /**
     * MissionCompletionのid
     */
    public String getMissionCompletionId() {
        return mission.getMissionCompletionId();
    }

    /**
     * 獲得したミッションのタイトル
     */
    public String getTitle() {
        return mission.getTitle();
    }

    /**
     * Dialogが現在表示されているかどうかを取得する
     * @return true: 表示中 / false: ダイアログ非表示
     */
    public boolean isDialogShowing() {
        return mission.isDialogShowing();
    }

    /**
     * コンストラクタ引数のmissionが持つDialogを再開する。
     */
    public void resumeDialog() {
        mission.resumeDialog(SakashoSystem.getActivity());
    }

    /**
     * コンストラクタ引数のmissionが持つDialogを非表示にする。
     */
    public void hideDialog() {
        mission.hideDialog(SakashoSystem.getActivity());
    }

    /**
     * MissionCompletionのshowのラッパー。
     * Dialogを表示し、PlatformDelegateを生成してそのtableIdを返す。
     *
     * @param flag showに渡すフラグ。
     * @param delegateType delegateType。(PlatformDelegateを参照）
     * @return 生成したdelegateを指すtableId。delegateTypeが0以下であれば0を返す。
     */
    public int showDialog(final int flag, final int delegateType) {
        // A delegate is created even when delegateType is 0 or below; it then carries tableId 0
        // instead of a fresh sequence number.
        final int tableId =
                0 < delegateType ? SakashoSystem.nextSequence() : 0;
        final PlatformDelegate delegate = new PlatformDelegate(delegateType,
                tableId);

        // The callback reports success as the empty JSON object "{}" and turns any NPFError into
        // an ApiError for the delegate.
        this.mission.show(SakashoSystem.getActivity(), flag,
                new MissionDialogCallback() {
                    public void onComplete(final NPFError e) {
                        if (e == null) {
                            delegate.onSuccess("{}".getBytes());
                        } else {
                            delegate.fail(new ApiError(e));
                        }
                    }
                });

        // The result of the dialog reaches the caller only through the delegate; this return gives
        // only its id.
        return tableId;
    }
}
