// Stand-in for the server API's PersistentDataType: the Java type a stored value has.
package org.bukkit.persistence;

public final class PersistentDataType<T, Z> {
    public static final PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>(Integer.class);

    private final Class<Z> complexType;

    private PersistentDataType(Class<Z> complexType) {
        this.complexType = complexType;
    }

    public Class<Z> getComplexType() {
        return complexType;
    }
}
