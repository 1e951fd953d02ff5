// Stand-in for the target type of Material's button corner-radius property (type only).
package unnamed;

public interface ButtonTarget {
}
