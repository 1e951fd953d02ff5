/*
 * Works out the running Java major version once, in a static initializer, from the "java.version"
 * system property. It tries three strategies in turn and stores the first success in MAJOR.
 */
package unnamed;

public abstract class JavaVersion {
    public static final int MAJOR;

    static {
        String version = System.getProperty("java.version");
        int majorVersion = -1;
        try {
            String[] parts = version.split("[._]");
            int majorParsed = Integer.parseInt(parts[0]);
            // Old-style versions report "1.x", so "1.8.0_292" gives 8, while "17.0.1" gives 17
            // directly.
            if (majorParsed == 1 && parts.length > 1) {
                majorParsed = Integer.parseInt(parts[1]);
            }
            majorVersion = majorParsed;
        } catch (NumberFormatException e) {
        }
        if (majorVersion == -1) {
            try {
                // Second attempt for strings such as "11-ea", where the first segment is not a
                // plain number: it keeps only the leading digits, giving 11.
                StringBuilder majorDigits = new StringBuilder();
                for (int i = 0; i < version.length(); i++) {
                    char ch = version.charAt(i);
                    if (!Character.isDigit(ch)) {
                        break;
                    }
                    majorDigits.append(ch);
                }
                majorVersion = Integer.parseInt(majorDigits.toString());
            } catch (NumberFormatException e) {
            }
        }
        // Falls back to 6 when the version cannot be parsed
        if (majorVersion == -1) {
            majorVersion = 6;
        }
        MAJOR = majorVersion;
    }
}
