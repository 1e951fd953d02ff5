// Stand-in for a library serial executor: scheduleNext hands the next queued task on.
package unnamed;

public interface SequentialRunner {
    void scheduleNext();
}
