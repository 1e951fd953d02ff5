package unnamed;

import org.json.JSONObject;

/**
 * One outbox row: its id, kind ("object", "track", "harvest", "sos"), the server action, the
 * client uid, the request body, when it was queued, and the server's refusal text (null while it
 * waits to be sent).
 */
public final class OutboxRecord {
    public long id;
    public String kind;
    public String action;
    public String uid;
    public JSONObject data;
    public long createdAt;
    public String error;
}
