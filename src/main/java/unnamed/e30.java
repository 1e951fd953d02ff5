package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads any JSON into Lists, OrderedMaps, strings, Booleans, null, and numbers shaped by
 * numberStrategy.
 */
public final class e30 extends ValueAdapter {
    public static final ValueAdapterFactory DOUBLE_FACTORY;
    public final AdapterRegistry gson;
    public final NumberReadPolicy numberStrategy;

    static {
        NumberReadPolicy policy = NumberReadPolicy.DOUBLE;
        DOUBLE_FACTORY = new ValueAdapterFactory(1, policy);
    }

    public e30(AdapterRegistry gson, NumberReadPolicy numberStrategy) {
        this.gson = gson;
        this.numberStrategy = numberStrategy;
    }

    // opens an array or object and returns its empty container, or null for other tokens
    public static Serializable createContainer(TokenReader jsonReader, TokenKind jsonToken) throws BadTokenException {
        switch (jsonToken) {
            case BEGIN_ARRAY:
                jsonReader.beginArray();
                return new ArrayList();
            case BEGIN_OBJECT:
                jsonReader.beginObject();
                return new OrderedMap(true);
            default:
                return null;
        }
    }

    public final Serializable readScalar(TokenReader jsonReader, TokenKind jsonToken) throws BadTokenException {
        switch (jsonToken) {
            case STRING:
                return jsonReader.nextString();
            case NUMBER:
                return this.numberStrategy.readNumber(jsonReader);
            case BOOLEAN:
                return Boolean.valueOf(jsonReader.nextBoolean());
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                // Container tokens are handled before this call. End or name tokens reaching here
                // mean malformed input.
                throw new IllegalStateException("Unexpected token: " + jsonToken);
        }
    }

    @Override
    public final Object read(TokenReader jsonReader) throws BadTokenException {
        TokenKind jsonToken = jsonReader.peek();
        Object obj = createContainer(jsonReader, jsonToken);
        if (obj == null) {
            return readScalar(jsonReader, jsonToken);
        }
        // nesting is tracked on a stack instead of by recursion
        ArrayDeque arrayDeque = new ArrayDeque();
        while (true) {
            while (jsonReader.hasNext()) {
                // Inside an object the name must be consumed before the value's token can be
                // peeked.
                Serializable serializable = obj instanceof Map ? jsonReader.nextName() : null;
                TokenKind jsonToken2 = jsonReader.peek();
                Serializable container = createContainer(jsonReader, jsonToken2);
                boolean z = container != null;
                if (container == null) {
                    container = readScalar(jsonReader, jsonToken2);
                }
                if (obj instanceof List) {
                    ((List) obj).add(container);
                } else {
                    ((Map) obj).put(serializable, container);
                }
                // A new container is attached to its parent first and then becomes current, so the
                // following values fill it.
                if (z) {
                    arrayDeque.addLast(obj);
                    obj = container;
                }
            }
            if (obj instanceof List) {
                jsonReader.endArray();
            } else {
                jsonReader.endObject();
            }
            // Closing the outermost container returns it; otherwise reading resumes in the parent.
            if (arrayDeque.isEmpty()) {
                return obj;
            }
            obj = arrayDeque.removeLast();
        }
    }

    @Override
    public final void write(TokenWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        Class<?> cls = obj.getClass();
        ValueAdapter typeAdapter = this.gson.lookup(new TypeKey(cls));
        // If the runtime class maps back to this adapter, as plain Object does, {} is written
        // instead of recursing without end.
        if (typeAdapter instanceof e30) {
            jsonWriter.beginObject();
            jsonWriter.endObject();
        } else {
            typeAdapter.write(jsonWriter, obj);
        }
    }
}
