// Stand-in for androidx.activity's EdgeToEdgeApi35, the edge-to-edge implementation for API 35,
// where the platform draws edge to edge itself: the API 30 steps serve.
package unnamed;

public class EdgeToEdgeApi35 extends EdgeToEdgeApi30 {
}
