/*
 * One JSON value adapter whose behaviour depends on kind, set by the constructor used. The three
 * fields are reused with different meanings for each kind. Kind 0 reads maps from either a JSON
 * object or an array of key/value pairs. Its key and value adapters are kind-1 wrappers. Kind 1
 * delegates reading to one adapter, but when writing it may switch to an adapter for the value's
 * runtime class. Kind 2 maps enum constants to and from their serialized names through three
 * lookup tables.
 */
package unnamed;

import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.security.AccessController;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// kind 0 adapts maps, kind 1 picks an adapter by runtime type, kind 2 adapts enums
public final class MultiModeTypeAdapter extends ValueAdapter {
    public final int kind;
    /**
     * Kind 0: wrapper for keys. Kind 1: the registry used to look up runtime-type adapters. Kind
     * 2: serialized name or alternate name to constant.
     */
    public final Object keyAdapter;
    /**
     * Kind 0: wrapper for values. Kind 1: the declared-type adapter. Kind 2: toString() text to
     * constant.
     */
    public final Object valueAdapter;
    /**
     * Kind 0: the constructor for new maps. Kind 1: the declared type. Kind 2: constant to
     * serialized name.
     */
    public final Object typeOrMap;

    public MultiModeTypeAdapter(MapAdapterFactory mapFactory, AdapterRegistry gson, Type keyType, ValueAdapter keyTypeAdapter, Type valueType, ValueAdapter valueTypeAdapter, InstanceConstructor constructor) {
        this.kind = 0;
        this.keyAdapter = new MultiModeTypeAdapter(gson, keyTypeAdapter, keyType);
        this.valueAdapter = new MultiModeTypeAdapter(gson, valueTypeAdapter, valueType);
        this.typeOrMap = constructor;
    }

    public MultiModeTypeAdapter(AdapterRegistry gson, ValueAdapter typeAdapter, Type type) {
        this.kind = 1;
        this.keyAdapter = gson;
        this.valueAdapter = typeAdapter;
        this.typeOrMap = type;
    }

    public MultiModeTypeAdapter(Class cls) {
        this.kind = 2;
        this.keyAdapter = new HashMap();
        this.valueAdapter = new HashMap();
        this.typeOrMap = new HashMap();
        try {
            // Each field returned by EnumFieldsAction is read as a static, so get(null) yields its
            // constant.
            for (Field field : (Field[]) AccessController.doPrivileged(new EnumFieldsAction(cls))) {
                Enum constant = (Enum) field.get(null);
                String name = constant.name();
                String text = constant.toString();
                FieldAlias alias = (FieldAlias) field.getAnnotation(FieldAlias.class);
                if (alias != null) {
                    // An alias replaces the constant's name, and each alternate also maps to the
                    // same constant for reading only.
                    name = alias.value();
                    for (String alternate : alias.alternate()) {
                        ((HashMap) this.keyAdapter).put(alternate, constant);
                    }
                }
                ((HashMap) this.keyAdapter).put(name, constant);
                ((HashMap) this.valueAdapter).put(text, constant);
                ((HashMap) this.typeOrMap).put(constant, name);
            }
        } catch (IllegalAccessException e) {
            // An access failure here is turned into an unchecked AssertionError rather than
            // reported to the caller.
            throw new AssertionError(e);
        }
    }

    @Override
    public final Object read(TokenReader jsonReader) throws IOException {
        switch (this.kind) {
            case 0: {
                Object result;
                // Reading uses the inner adapters directly, skipping the kind-1 wrappers.
                ValueAdapter valueTypeAdapter = (ValueAdapter) ((MultiModeTypeAdapter) this.valueAdapter).valueAdapter;
                ValueAdapter typeAdapter = (ValueAdapter) ((MultiModeTypeAdapter) this.keyAdapter).valueAdapter;
                TokenKind peek = jsonReader.peek();
                if (peek == TokenKind.NULL) {
                    jsonReader.nextNull();
                    result = null;
                } else {
                    // A fresh map is made per call, and duplicate keys are rejected in both input
                    // forms.
                    Map map = (Map) ((InstanceConstructor) this.typeOrMap).construct();
                    // Array form: each entry is a two-element array [key, value].
                    if (peek == TokenKind.BEGIN_ARRAY) {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            jsonReader.beginArray();
                            Object key = typeAdapter.read(jsonReader);
                            if (map.put(key, valueTypeAdapter.read(jsonReader)) != null) {
                                throw new InvalidJsonException("duplicate key: " + key);
                            }
                            jsonReader.endArray();
                        }
                        jsonReader.endArray();
                    } else {
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            // a property name is read as the next value
                            if (jsonReader instanceof TreeReader) {
                                TreeReader treeReader = (TreeReader) jsonReader;
                                treeReader.expect(TokenKind.NAME);
                                // For a tree-backed reader, the next member is taken from the top
                                // iterator. The value is pushed first and the name, as a string
                                // primitive, on top, so the key is read before the value.
                                Map.Entry entry = (Map.Entry) ((Iterator) treeReader.peekStack()).next();
                                treeReader.push(entry.getValue());
                                treeReader.push(new JsonPrimitive((String) entry.getKey()));
                            } else {
                                // For a streaming reader, the pending name token is switched to
                                // the matching value token state, so the key adapter can read it
                                // as a string. Any other pending state means no name is next.
                                int peeked = jsonReader.peeked;
                                if (peeked == 0) {
                                    peeked = jsonReader.doPeek();
                                }
                                if (peeked == 13) {
                                    jsonReader.peeked = 9;
                                } else if (peeked == 12) {
                                    jsonReader.peeked = 8;
                                } else if (peeked == 14) {
                                    jsonReader.peeked = 10;
                                } else {
                                    throw new IllegalStateException("Expected a name but was " + jsonReader.peek() + jsonReader.locationString());
                                }
                            }
                            Object key2 = typeAdapter.read(jsonReader);
                            if (map.put(key2, valueTypeAdapter.read(jsonReader)) != null) {
                                throw new InvalidJsonException("duplicate key: " + key2);
                            }
                        }
                        jsonReader.endObject();
                    }
                    result = map;
                }
                return result;
            }
            case 1: {
                return ((ValueAdapter) this.valueAdapter).read(jsonReader);
            }
            default: {
                Object enumConstant;
                // A null token gives null. An unknown string also gives null, because both lookups
                // fail.
                if (jsonReader.peek() == TokenKind.NULL) {
                    jsonReader.nextNull();
                    enumConstant = null;
                } else {
                    String name = jsonReader.nextString();
                    // Serialized names and alternates are tried before toString() text.
                    enumConstant = ((HashMap) this.keyAdapter).get(name);
                    if (enumConstant == null) {
                        enumConstant = ((HashMap) this.valueAdapter).get(name);
                    }
                }
                return enumConstant;
            }
        }
    }

    @Override
    public final void write(TokenWriter jsonWriter, Object value) throws IOException {
        switch (this.kind) {
            case 0: {
                // Maps are always written as a JSON object. Each key goes through String.valueOf,
                // so a null key becomes the name "null".
                Map map = (Map) value;
                MultiModeTypeAdapter valueTypeAdapter = (MultiModeTypeAdapter) this.valueAdapter;
                if (map == null) {
                    jsonWriter.nullValue();
                } else {
                    jsonWriter.beginObject();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        jsonWriter.name(String.valueOf(entry.getKey()));
                        valueTypeAdapter.write(jsonWriter, entry.getValue());
                    }
                    jsonWriter.endObject();
                }
                return;
            }
            case 1: {
                ValueAdapter typeAdapter = (ValueAdapter) this.valueAdapter;
                Type declaredType = (Type) this.typeOrMap;
                Type runtimeType;
                // The runtime class is used only for a non-null value whose declared type is a
                // plain class or a type variable; otherwise the declared type is kept.
                if (value != null && ((declaredType instanceof Class) || (declaredType instanceof TypeVariable))) {
                    runtimeType = value.getClass();
                } else {
                    runtimeType = declaredType;
                }
                if (runtimeType != declaredType) {
                    // A non-reflective runtime adapter is always preferred. A reflective one is
                    // used only when the declared adapter is also reflective. For example, a
                    // String stored in an Object-typed field is written with the String adapter.
                    ValueAdapter runtimeTypeAdapter = ((AdapterRegistry) this.keyAdapter).lookup(new TypeKey(runtimeType));
                    if (runtimeTypeAdapter instanceof ReflectiveAdapter) {
                        // follow pending adapters to the one that does the work
                        ValueAdapter delegate;
                        ValueAdapter next;
                        // A pending adapter with a null delegate is still unresolved and throws.
                        // One that delegates to itself ends the walk.
                        for (delegate = typeAdapter; delegate instanceof PendingAdapter; delegate = next) {
                            next = ((PendingAdapter) delegate).delegate;
                            if (next == null) {
                                throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
                            }
                            if (next == delegate) {
                                break;
                            }
                        }
                        if (delegate instanceof ReflectiveAdapter) {
                            typeAdapter = runtimeTypeAdapter;
                        }
                    } else {
                        typeAdapter = runtimeTypeAdapter;
                    }
                }
                typeAdapter.write(jsonWriter, value);
                return;
            }
            default: {
                Enum constant = (Enum) value;
                // Writes the stored serialized name, or a JSON null for a null constant.
                jsonWriter.value(constant == null ? null : (String) ((HashMap) this.typeOrMap).get(constant));
                return;
            }
        }
    }
}
