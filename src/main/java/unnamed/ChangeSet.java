package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * Kind 2 is the border diff that BorderStore.fetchChanges builds: the local group versions, the
 * server groups that are new or newer, and the local group ids the server no longer lists.
 */
public class ChangeSet {
    public int kind;
    public Object versions;
    public Object changedGroups;
    public Object removedIds;

    public PageResult metadata;
    public Object spanFactory;
    public Object glyphChecker;
    public Set exclusions;

    public ChangeSet(int kind) {
        this.kind = kind;
        this.versions = new HashMap<Long, Long>();
        this.changedGroups = new ArrayList<JSONObject>();
        this.removedIds = new HashSet<Long>();
    }

    /** The emoji processor: metadata, span factory, glyph checker and the emoji left alone. */
    public ChangeSet(PageResult metadata, Object spanFactory, Object glyphChecker, Set exclusions) {
        this.metadata = metadata;
        this.spanFactory = spanFactory;
        this.glyphChecker = glyphChecker;
        this.exclusions = exclusions;
    }

    /** The same groups at the same versions and the same removals give the same text. */
    public String fingerprint() {
        TreeSet<String> parts = new TreeSet<>();
        for (Object item : (ArrayList) this.changedGroups) {
            JSONObject group = (JSONObject) item;
            parts.add(group.optLong("id") + ":" + group.optLong("version"));
        }
        for (Object id : (HashSet) this.removedIds) {
            parts.add("-" + id);
        }
        return parts.toString();
    }
}
