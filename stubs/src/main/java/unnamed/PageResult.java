// Stand-in for androidx.emoji2.text.MetadataRepo (type only).
package unnamed;

public class PageResult {
}
