/*
 * Pairs a value with a parent id as a value-equality key: two instances are equal when parent ids
 * match and values are both null or equal, and hashCode mixes the same two fields consistently.
 */
package com.dranevex.utilframe.view;

public class ViewInjectInfo {
	    public Object value;
	    public int parentId;

	    @Override
	    public boolean equals(Object o) {
	        if (this == o) return true;
	        if (!(o instanceof ViewInjectInfo)) return false;

	        ViewInjectInfo that = (ViewInjectInfo) o;

	        if (parentId != that.parentId) return false;
	        if (value == null) {
	            return that.value == null;
	        } else {
	            return value.equals(that.value);
	        }
	    }

	    @Override
	    public int hashCode() {
	        int result = value != null ? value.hashCode() : 0;
	        result = 31 * result + parentId;
	        return result;
	    }

}
