/*
 * Turns user actions, connection changes and errors into structured event logs. Each public method
 * does nothing when the context is null. Otherwise it fills a JSONObject payload and passes it,
 * with an event type, a numeric code and a message, to the GhostLogger instance for that context.
 * When building the payload fails, most methods report the failure through logErrorWithDetails
 * with code 7001 and still send the original event with whatever fields were added.
 * logErrorWithDetails and logErrorEvent instead print the failure and drop the event, so the error
 * path never re-enters itself. The error methods record the stack of their own call site rather
 * than the stack of the exception passed in.
 */
package ee.veltefen.uniquevpn.helpers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import ee.veltefen.uniquevpn.util.GhostLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvents {

    /**
     * Records a CONFIG event holding the chosen group id. Putting a null id into a JSONObject
     * removes that key, so a null id sends an empty payload.
     */
    public static void logGroupChanged(@Nullable final Context context, String selectedGroupId) {
        if (context != null) {
            JSONObject eventLogData = new JSONObject();
            try {
                eventLogData.put("groupId", selectedGroupId);
            } catch (JSONException e) {
                // A failed put is reported as its own error event. The event below is still sent
                // afterwards, carrying only the fields added before the failure.
                logErrorWithDetails(context, 7001, JSONObject.class.getCanonicalName(), e);
            }
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.CONFIG, 6003, "User changed the group", eventLogData);
        }
    }

    public static void logProtocolChanged(@Nullable final Context context, String protocol) {
        if (context != null) {
            JSONObject eventLogData = new JSONObject();
            try {
                eventLogData.put("protocol", protocol);
            } catch (JSONException e) {
                logErrorWithDetails(context, 7001, JSONObject.class.getCanonicalName(), e);
            }
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.CONFIG, 6002, "User changed the protocol", eventLogData);
        }
    }

    /**
     * The connected and disconnected events share this three-field payload and differ only in
     * event code and message. Any null argument leaves its key out of the payload.
     */
    public static void logClientConnected(@Nullable final Context context, @Nullable String serverName, @Nullable String protocol, @Nullable String groupId) {
        if (context != null) {
            JSONObject eventLogData = new JSONObject();
            try {
                eventLogData.put("serverName", serverName);
                eventLogData.put("protocol", protocol);
                eventLogData.put("groupId", groupId);
            } catch (JSONException e) {
                logErrorWithDetails(context, 7001, JSONObject.class.getCanonicalName(), e);
            }
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.CONNECTION, 1001, "Client connected to VPN", eventLogData);
        }
    }

    public static void logClientDisconnected(@Nullable final Context context, @Nullable String serverName, @Nullable String protocol, @Nullable String groupId) {
        if (context != null) {
            JSONObject eventLogData = new JSONObject();
            try {
                eventLogData.put("serverName", serverName);
                eventLogData.put("protocol", protocol);
                eventLogData.put("groupId", groupId);
            } catch (JSONException e) {
                logErrorWithDetails(context, 7001, JSONObject.class.getCanonicalName(), e);
            }
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.CONNECTION, 1002, "Client disconnected from VPN", eventLogData);
        }
    }

    public static void logConnectionErrorShown(@Nullable final Context context, @Nullable List<String> retriedServers, @Nullable String protocol) {
        if (context != null) {
            JSONObject eventLogData = new JSONObject();
            try {
                // The server names go in as a JSON array under triedAndBlockedServers only when
                // the list has entries. A null or empty list leaves the key absent instead of
                // sending an empty array.
                if (retriedServers != null && !retriedServers.isEmpty()) {
                    JSONArray triedAndFailedServers = new JSONArray();
                    for (String serverName : retriedServers) {
                        triedAndFailedServers.put(serverName);
                    }
                    eventLogData.put("triedAndBlockedServers", triedAndFailedServers);
                }
                eventLogData.put("protocol", protocol);
            } catch (JSONException e) {
                logErrorWithDetails(context, 7001, JSONObject.class.getCanonicalName(), e);
            }
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.CONNECTION, 1003, "Connection error shown", eventLogData);
        }
    }

    public static void logCountrySwitched(@Nullable final Context context) {
        if (context != null) {
            // Sent with no payload, so GhostLogger receives null data.
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.SYSTEM, 5001, "Current country switched to optimized", null);
        }
    }

    /**
     * used to catch exceptions that cannot be generalized
     */
    public static void logException(@Nullable final Context context, @Nullable Exception exception) {
        if (context != null) {
            JSONObject eventLogData = new JSONObject();
            // A fresh Exception captures the stack at this call, which shows where logException
            // was invoked. The exception passed in contributes only its message.
            String message = Log.getStackTraceString(new Exception());
            try {
                eventLogData.put("exactWhere", message);
                eventLogData.put("encoding", "utf-8");
            } catch (JSONException e) {
                logErrorWithDetails(context, 7001, JSONObject.class.getCanonicalName(), e);
            }
            String exceptionMsg = exception != null ? exception.getMessage() : null;
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.ERROR, 7100, exceptionMsg, eventLogData);
        }
    }

    /**
     * errorCode is forwarded unchanged. jsonClient is stored as given; callers in this class pass
     * JSONObject's canonical class name.
     */
    public static void logErrorWithDetails(@Nullable final Context context, final int errorCode, @Nullable final String jsonClient, @Nullable final Exception exception) {
        if (context != null) {
            JSONObject eventLogData = new JSONObject();
            String message = Log.getStackTraceString(new Exception());
            try {
                eventLogData.put("where", message);
                eventLogData.put("jsonClient", jsonClient);
            } catch (JSONException e) {
                // Prints the failure and drops the event rather than reporting it through this
                // same method. This keeps a JSON failure from calling back into itself.
                e.printStackTrace();
                return;
            }
            String exceptionMsg = exception != null ? exception.getMessage() : null;
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.ERROR, errorCode, exceptionMsg, eventLogData);
        }
    }

    /**
     * Same as logEndpointError, but the HTTP status is also stored as an int field alongside the
     * call-site stack and endpoint.
     */
    public static void logHttpError(@Nullable final Context context, final int httpStatus, final int errorCode, @Nullable final Exception exception, @Nullable final String endpoint) {
        if (context != null) {
            JSONObject eventLogData = new JSONObject();
            String message = Log.getStackTraceString(new Exception());
            try {
                eventLogData.put("statusCode", httpStatus);
                eventLogData.put("exactWhere", message);
                eventLogData.put("endpoint", endpoint);
            } catch (JSONException e) {
                logErrorWithDetails(context, 7001, JSONObject.class.getCanonicalName(), e);
            }
            String exceptionMsg = exception != null ? exception.getMessage() : null;
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.ERROR, errorCode, exceptionMsg, eventLogData);
        }
    }

    public static void logEndpointError(@Nullable final Context context, final int errorCode, @Nullable final Exception exception, @Nullable String endpoint) {
        if (context != null) {
            JSONObject eventLogData = new JSONObject();
            String message = Log.getStackTraceString(new Exception());
            try {
                eventLogData.put("exactWhere", message);
                eventLogData.put("endpoint", endpoint);
            } catch (JSONException e) {
                logErrorWithDetails(context, 7001, JSONObject.class.getCanonicalName(), e);
            }
            String exceptionMsg = exception != null ? exception.getMessage() : null;
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.ERROR, errorCode, exceptionMsg, eventLogData);
        }
    }

    /**
     * Unlike the other error methods, this also stores exception.toString(), which includes the
     * exception's class name. With a null exception, both values stay null and the toString key is
     * omitted from the payload.
     */
    public static void logErrorEvent(@Nullable final Context context, final int errorCode, @Nullable final Exception exception) {
        if (context != null) {
            JSONObject eventLogData = new JSONObject();
            String message = Log.getStackTraceString(new Exception());
            String exceptionToString = null;
            String exceptionMsg = null;
            if (exception != null) {
                exceptionToString = exception.toString();
                exceptionMsg = exception.getMessage();
            }
            try {
                eventLogData.put("where", message);
                eventLogData.put("toString", exceptionToString);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            GhostLogger.getInstance(context).sendEventLog(GhostLogger.EventType.ERROR, errorCode, exceptionMsg, eventLogData);
        }
    }
}
