// Stands in for Gson's JsonToken.
package unnamed;

public enum TokenKind {
    BEGIN_ARRAY,
    BEGIN_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL
}
