/*
 * Sends app events to a server and reports errors. sendEventLog builds a nested JSON event through
 * prepareEventJson and POSTs it with Volley to the address from AppUtils.getDecodedAppName plus
 * "logs/push". It adds a bearer token from AppPreferences when one is stored, and only writes the
 * reply or error to the local log. logException combines local logging through logError with a
 * Firebase Analytics event that carries the stack trace. One lazily created instance holds the
 * application context and a single request queue shared by all requests.
 */
package ee.veltefen.uniquevpn.util;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import org.json.JSONException;
import org.json.JSONObject;

public class GhostLogger {

    private static GhostLogger instance;
    private Context context = null;
    // One queue for every event, so no dispatcher threads are started per event
    private final RequestQueue queue;

    private GhostLogger(Context context) {
        this.context = context;
        this.queue = Volley.newRequestQueue(context);
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists. Only the
     * first caller's context is used, reduced to its application context so that no activity is
     * kept alive.
     */
    public static GhostLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (GhostLogger.class) {
                if (instance == null) {
                    instance = new GhostLogger(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Builds {eventCode, eventAppVersion, eventObject: {eventType, eventBody: {sendingTime,
     * message, attach}}}. attach appears only when obj is given, and a null message becomes an
     * empty string. Returns null if a put throws JSONException.
     */
    private JSONObject prepareEventJson(
            EventType eventType,
            int eventCode,
            String message,
            JSONObject obj
    ) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventCode", eventCode);
            JSONObject jsonEventObject = new JSONObject();
            json.put("eventAppVersion", 48);
            jsonEventObject.put("eventType", eventType.code);

            // This is the ISO-8601 text of the current instant in the UTC zone. It is taken when
            // the event is built, not when Volley sends it.
            String timeStamp = ZonedDateTime.now(ZoneId.of("UTC")).toString();

            JSONObject eventBodyJson = new JSONObject();

            if (timeStamp != null && !timeStamp.equals("")) {
                eventBodyJson.put("sendingTime", timeStamp);
            } else {
                eventBodyJson.put("sendingTime", "");
            }

            if (message != null) {
                eventBodyJson.put("message", message);
            } else {
                eventBodyJson.put("message", "");
            }

            if (obj != null) {
                eventBodyJson.put("attach", obj);
            }

            jsonEventObject.put("eventBody", eventBodyJson);
            json.put("eventObject", jsonEventObject);
            return json;
        } catch (JSONException e) {
            logException("GHOST_LOGGER_PARSE", "prepareTheEventBodyJson", e);
        }
        return null;
    }

    public enum EventType {
        /**
         * Each type is sent as its numeric code under eventObject.eventType, not by name, so
         * changing a code changes what the server receives.
         */
        CONNECTION(1), DEBUG(2), INFO(3), NAVIGATION(4), SYSTEM(5), CONFIG(6), ERROR(7);

        private final int code;

        EventType(int code) {
            this.code = code;
        }
    }

    /**
     * The bundle holds "where", "message" (left out when the exception has no message) and the
     * full stack trace as text.
     */
    public void logToFirebase(String event, String where, Exception e) {
        Bundle bundle = new Bundle();
        bundle.putString("where", where);
        String errMsg = e.getMessage();
        if (errMsg != null) {
            bundle.putString("message", errMsg);
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String sStackTrace = sw.toString();
        bundle.putString("stack_trace", sStackTrace);
        FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent(event, bundle);
    }

    /**
     * Writes only to the local log and the error stream; nothing leaves the device here.
     */
    public void logError(String event, String where, Exception e) {
        AppUtils.logIfEnabled(event, "where: " + where + " message: " + e.getLocalizedMessage(), 1, false);
        e.printStackTrace();
    }

    public void logException(String event, String where, Exception e) {
        logError(event, where, e);
        logToFirebase(event, where, e);
    }

    public void sendEventLog(final EventType eventType, final int eventCode, String message, JSONObject obj) {
        JSONObject jsonObject = prepareEventJson(eventType, eventCode, message, obj);
        // The body text is fixed here and captured by getBody, so the request carries the event
        // exactly as built at this moment.
        final String body = jsonObject.toString();
        String url = AppUtils.getDecodedAppName(context.getApplicationContext()) + "logs/push";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                AppUtils.logIfEnabled("NIMAV_SET_CONN_RESP", eventCode + " " + response, 7, false);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logIfEnabled("NIMAV_SET_CONN_FAIL", eventCode + " " + error.toString(), 7, false);
            }
        }) {
            @Override
            public byte[] getBody() {
                try {
                    // Encoded as UTF-8 to match the JSON content type declared in getHeaders.
                    return body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    logException("GHOST_SENDLOG_NO_RESP", "sendEventLogWithNoResponse::StringResponse::getBody", e);
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                // The token is read when Volley asks for headers, not when the event is queued. An
                // empty stored token sends no Authorization header.
                String dashoToken = AppPreferences.getAccessToken(context.getApplicationContext());
                if (!dashoToken.equals("")) {
                    params.put("Authorization", "Bearer " + dashoToken);
                }
                return params;
            }
        };
        // Volley performs the request on its own threads and delivers both listener callbacks on
        // the main thread.
        queue.add(stringRequest);
    }
}
