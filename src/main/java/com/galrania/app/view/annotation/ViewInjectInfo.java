/*
 * Pairs an object value with a parentId. Equality and hashing use both, so equal pairs land
 * together as map or set keys.
 */
package com.galrania.app.view.annotation;

public class ViewInjectInfo {

    public Object value;
    public int parentId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewInjectInfo)) return false;

        ViewInjectInfo that = (ViewInjectInfo) o;

        if (parentId != that.parentId) return false;
        // A null value matches only another null value with the same parentId.
        if (value == null) {
            return that.value == null;
        } else {
            return value.equals(that.value);
        }
    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        // For example, a value hashing to 2 with parentId 5 gives 31*2+5 = 67.
        result = 31 * result + parentId;
        return result;
    }
}
