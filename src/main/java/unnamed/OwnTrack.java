package unnamed;

/**
 * One row of my_tracks for the "Мои треки" list: uid, title, start time, whether it is still
 * being recorded, whether it is fully on the server, and its point count.
 */
public final class OwnTrack {
    public String uid;
    public String title;
    public long startedAt;
    public boolean active;
    public boolean uploaded;
    public int pointCount;
}
