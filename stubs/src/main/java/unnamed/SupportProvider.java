// Stands in for merged stateless MapLibre helpers: kind 5 LayerSourceProvider, 4 LayerFeatureProvider,
// 10 / 9 the animator and animator-set providers, 0 OfflineManager's Companion (its lock).
package unnamed;

public final class SupportProvider {
    public static SupportProvider animatorProvider;
    public static SupportProvider animatorSetProvider;
    public final int kind;

    public SupportProvider(int kind) {
        this.kind = kind;
    }
}
