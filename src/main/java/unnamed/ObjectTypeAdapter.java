/*
 * Reads any JSON value into plain Java objects: lists, order-keeping maps, strings, numbers from
 * the configured policy, booleans and null. Nested containers are walked with an explicit stack,
 * not recursion, so deep nesting does not grow the call stack. Writing looks up an adapter for the
 * value's runtime class and uses it, except that a plain Object is written as an empty object.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectTypeAdapter extends ValueAdapter {
    public static final ValueAdapterFactory DOUBLE_FACTORY;
    public final AdapterRegistry gson;
    public final NumberReadPolicy numberStrategy;

    static {
        // A shared factory that reads numbers as doubles. The first argument is passed as given.
        DOUBLE_FACTORY = new ValueAdapterFactory(1, NumberReadPolicy.DOUBLE);
    }

    public ObjectTypeAdapter(AdapterRegistry gson, NumberReadPolicy numberStrategy) {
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
                // Objects become OrderedMap instances built with true, so members keep their JSON
                // order.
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
                // The number policy decides the Java number type produced.
                return this.numberStrategy.readNumber(jsonReader);
            case BOOLEAN:
                return Boolean.valueOf(jsonReader.nextBoolean());
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                // Container tokens never reach here, because read tries createContainer first.
                throw new IllegalStateException("Unexpected token: " + jsonToken);
        }
    }

    @Override
    public final Object read(TokenReader jsonReader) throws BadTokenException {
        TokenKind jsonToken = jsonReader.peek();
        Object current = createContainer(jsonReader, jsonToken);
        if (current == null) {
            return readScalar(jsonReader, jsonToken);
        }
        // nesting is tracked on a stack instead of by recursion
        ArrayDeque stack = new ArrayDeque();
        while (true) {
            while (jsonReader.hasNext()) {
                // A member name is read only inside an object; list elements have none.
                Serializable name = current instanceof Map ? jsonReader.nextName() : null;
                TokenKind peeked = jsonReader.peek();
                Serializable value = createContainer(jsonReader, peeked);
                boolean isNesting = value != null;
                if (value == null) {
                    value = readScalar(jsonReader, peeked);
                }
                // The child is stored in its parent before it is filled, so the parent already
                // holds it when reading descends into the child.
                if (current instanceof List) {
                    ((List) current).add(value);
                } else {
                    ((Map) current).put(name, value);
                }
                // Descending saves the parent, and reading continues inside the new container
                // until it has no more elements.
                if (isNesting) {
                    stack.addLast(current);
                    current = value;
                }
            }
            if (current instanceof List) {
                jsonReader.endArray();
            } else {
                jsonReader.endObject();
            }
            // Closing the outermost value returns it; otherwise reading resumes in the parent.
            if (stack.isEmpty()) {
                return current;
            }
            // The parent left on the stack resumes with its next element.
            current = stack.removeLast();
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
        // The adapter found for a plain Object is this adapter type, and writing it would loop
        // forever, so an empty object is written instead.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            jsonWriter.beginObject();
            jsonWriter.endObject();
        } else {
            typeAdapter.write(jsonWriter, obj);
        }
    }
}
