// Stand-in for ConstraintLayout's ConstraintAttribute.parse: a CustomAttribute tag gives an
// attributeName and one value attribute, kept by that name.
package unnamed;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;

public class CustomAttributeReader {
    public static void parse(Context context, XmlPullParser parser, Map<String, String> custom) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("attributeName".equals(parser.getAttributeName(i))) {
                name = parser.getAttributeValue(i);
            } else {
                value = parser.getAttributeValue(i);
            }
        }
        if (name != null) {
            custom.put(name, value);
        }
    }
}
