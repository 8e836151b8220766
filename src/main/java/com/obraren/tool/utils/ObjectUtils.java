/*
 * Null-tolerant emptiness checks for arrays, collections, lists and maps, a null-to-empty string
 * conversion, and a reflective test of whether all of an object's declared fields are null.
 */
package com.obraren.tool.utils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ObjectUtils {

    public static boolean isEmpty(Object[] obj) {
        return obj == null || obj.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Only fields declared by the object's own class are read, static ones included and inherited
     * ones skipped. Primitive fields are boxed and never null, so a class with any primitive field
     * returns false. A field that cannot be read counts as null.
     */
    public static boolean isAllFieldsNull(Object obj) {
        if (obj == null) {
            return true;
        }

        Class clazz = obj.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            Object result = null;
            try {
                result = f.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (null != result) {
                return false;
            }
        }
        return true;
    }

    public static String nullToEmpty(String str) {
        if (null == str) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Overload resolution picks this method only when the argument's static type is List<Object>;
     * a List<String> resolves to isEmpty(Collection<?>).
     */
    public static boolean isEmpty(List<Object> list) {
        return list == null || list.size() == 0;
    }
    
    public static boolean isNotEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * 判断map是否为空
     *
     * @param map 待判断的map
     * @return map为null或size为0返回true，否则返回false
     */
    public static boolean isEmpty(Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            return true;
        }

        return false;
    }
}
