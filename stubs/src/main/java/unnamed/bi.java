// Stand-in for androidx.activity's edge-to-edge implementation for API 35, where the platform
// draws edge to edge itself: the API 30 steps serve.
package unnamed;

public class bi extends ai {
}
