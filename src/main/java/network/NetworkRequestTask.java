package network;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import appdata.AppConfig;
import callback.BaseTask;

/**
 * POSTs a {"request", "param"} JSON to AppConfig.serverUrl and reads the {"code", "result"}
 * reply. Subclasses take their fields in takeResult, on the main thread, before the callbacks run.
 */
public class NetworkRequestTask extends AsyncTask<BaseTask, Void, Boolean> {
    protected final Context context;
    private final String json;
    private BaseTask[] callbacks;

    public int resultCode;
    /** The result when it is a JSON object, else null. */
    public LinkedTreeMap<String, Object> data;
    /** The raw reply text. */
    public String response;
    protected Object result;

    public NetworkRequestTask(String prompt, Context context, ViewGroup container, String json) {
        this.context = context;
        this.json = json;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Boolean doInBackground(BaseTask... callbacks) {
        this.callbacks = callbacks;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.serverUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            response = bytes.toString("UTF-8");
            HashMap<String, Object> reply = JsonUtil.fromJson(response,
                    new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {});
            resultCode = Double.valueOf(reply.get("code").toString()).intValue();
            result = reply.get("result");
            if (result instanceof LinkedTreeMap) {
                data = (LinkedTreeMap<String, Object>) result;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        boolean success = ok && takeResult();
        for (BaseTask callback : callbacks) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    /**
     * Lets a subclass take its fields from the reply. Returning false reports a failure.
     */
    protected boolean takeResult() {
        return true;
    }

    /** The result when it is a JSON array, else null. */
    @SuppressWarnings("unchecked")
    protected <T> ArrayList<T> resultList() {
        return result instanceof List ? (ArrayList<T>) result : null;
    }

    /** Refills list in place with the result array; creates it when null. */
    protected <T> ArrayList<T> refill(ArrayList<T> list) {
        ArrayList<T> items = resultList();
        if (list == null) {
            list = new ArrayList<T>();
        }
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        return list;
    }
}
