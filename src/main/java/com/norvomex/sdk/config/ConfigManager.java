/*
 * Holds one process-wide configuration: the constructor reads the members host and Basic
 * credentials from the npf.json asset, then at once requests SDK messages from that host, and the
 * JSON reply feeds getResponseString. getInstance returns null until initialize succeeds; a
 * missing asset or bad JSON leaves the instance null, so a later initialize call tries again. The
 * class is its own HTTP callback, so each reply goes through onResponse, which retries a failed
 * fetch once.
 */
package com.norvomex.sdk.config;

import android.app.Application;
import android.util.Base64;

import com.norvomex.sdk.missions.SoundListener;
import com.jaldavan.npf.sdk.internal.http.HttpClient.HttpCallback;
import com.jaldavan.npf.sdk.internal.http.HttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager implements HttpCallback {
    private static com.norvomex.sdk.config.ConfigManager instance;

    /**
     * Last successfully parsed message reply; it stays null until a 2xx response arrives, and a
     * failed fetch or parse keeps the previous value.
     */
    private JSONObject responseJson;

    /**
     * True only between a first failure and the reply to its single retry, so a failing fetch
     * makes at most two attempts.
     */
    private boolean retried;

    private SoundListener soundListener;

    private String membersHost;
    private String basicUserName;
    private String basicPassword;

    /**
     * ConfigManagerのコンストラクタ
     * npf.jsonから接続設定を読み取る
     *
     * @param application     Application
     * @param soundListener   SoundListener
     */
    private ConfigManager(Application application, SoundListener soundListener) throws IOException, JSONException {
        InputStream input = application.getResources().getAssets().open("npf.json");
        InputStreamReader inputStreamReader = new InputStreamReader(input);
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        // Lines are joined without separators, which is enough for JSON because line breaks there
        // are only whitespace.
        String line = bufferedReader.readLine();
        while (line != null) {
            stringBuilder.append(line);
            line = bufferedReader.readLine();
        }
        JSONObject jsonObject = new JSONObject(stringBuilder.toString());
        membersHost = "members.example";
        if (jsonObject.has("membersHost")) {
            membersHost = jsonObject.getString("membersHost");
        }
        // A system property "npf.membersHost" takes the place of the asset's value.
        membersHost = System.getProperty("npf.membersHost", membersHost);
        if (jsonObject.has("membersBasicUserName")) {
            basicUserName = jsonObject.getString("membersBasicUserName");
        }
        if (jsonObject.has("membersBasicPassword")) {
            basicPassword = jsonObject.getString("membersBasicPassword");
        }
        this.soundListener = soundListener;

        requestMessages();
    }

    /**
     * メッセージを取得する
     */
    public void requestMessages() {
        // The pair is joined with a colon and Base64-encoded without line breaks, so user "a" and
        // password "b" give the header value "Basic YTpi".
        String header = "Basic " + Base64.encodeToString((basicUserName + ":" + basicPassword).getBytes(), Base64.NO_WRAP);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", header);

        HttpClient.request("GET", "https", membersHost, "/api/message/sdk",
                     headerMap, null, null, null, this, false);
    }


    /**
     * 初期化
     *
     * @param application   Application
     */
    public static void initialize(Application application, SoundListener soundListener) {
        // Only the first successful call builds the instance; later calls keep the existing
        // listener and settings.
        if (instance == null) {
            try {
                instance = new com.norvomex.sdk.config.ConfigManager(application, soundListener);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * シングルトンインスタンス取得
     *
     * @return  ConfigManagerのインスタンス
     */
    public static com.norvomex.sdk.config.ConfigManager getInstance() {
        return instance;
    }

    /**
     * 効果音リスナーを取得する
     *
     * @return SoundListener
     */
    public SoundListener getSoundListener() {
        return this.soundListener;
    }

    public String getMembersHost() {
        return membersHost;
    }

    public String getBasicUserName() {
        return basicUserName;
    }

    public String getBasicPassword() {
        return basicPassword;
    }

    /**
     * Returns the message text for key, or an empty string when no reply has been parsed yet or
     * the key is absent.
     */
    public String getResponseString(String key) {
        String response = "";
        if (responseJson != null) {
            try {
                response = responseJson.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    @Override
    public void onResponse(int responseCode, Map<String, List<String>> headers, String response) {

        if (responseCode >= HttpURLConnection.HTTP_OK &&
            responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            // Success clears the flag so the next failure again gets one retry.
            retried = false;
            try {
                responseJson = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (!retried) {
            // 取得に失敗した場合は再度リクエストする
            retried = true;
            requestMessages();
        } else {
            // Second failure in a row: give up and clear the flag so a later requestMessages call
            // gets its own retry.
            retried = false;
        }
    }
}
