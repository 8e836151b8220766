/*
 * Uses reflection to find the concrete Class bound to a type argument in a class's generic
 * superclass or in one of its directly declared interfaces. Callers describe a path through nested
 * type arguments as a list of TypeArgSpec. In that list, each entry picks an argument index at one
 * nesting level, or a single WildcardTypeArgSpec applies one index at every level until a
 * non-parameterized type is reached. Object overloads reduce to their Class forms via getClass,
 * and int-index overloads build a one-entry wildcard list. Both the superclass and interface
 * routes validate the list and then recurse in resolveGenericType. Most unresolvable cases return
 * null, but a non-wildcard list with misordered levels throws IllegalArgumentException.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 泛型类型解析工具类。
 */
public class GenericTypeResolver {

    /**
     * 判断对象的直接父类（不含接口）是否带有泛型参数。
     * Test test1 extends XXX {} <- 返回false
     * Test test2 extends XXX<A> {} <- 返回true
     *
     * @param object 任何类的实例(包括接口的实现类), 为空时返回false.
     * @return 直接父类是否为泛型参数化类型
     */
    public static boolean hasParameterizedSuperclass(Object object) {
        if (object == null) {
            return false;
        }
        return hasParameterizedSuperclass(object.getClass());
    }

    /**
     * 判断对象是否有直接父接口
     *
     * @param object 任何类的实例, 为空时返回false.
     * @return 是否声明了直接父接口
     */
    public static boolean hasGenericInterfaces(Object object) {
        if (object == null) {
            return false;
        }
        return hasGenericInterfaces(object.getClass());
    }

    /**
     * 按描述逐级解析object父类泛型参数的真实类型。
     *
     * @param object             任何类的实例(包括接口的实现类)，为空时返回null.
     * @param objTypeArgSpecDesc 对象父类泛型参数描述，每一个表示一个层级
     * @return 返回对象父类泛型真实类型定义(例如外部定义 class MyImpl extends GenericApi<String>, 则返回String.class)
     */
    public static Class getSuperclassTypeArgument(Object object, List<TypeArgSpec> objTypeArgSpecDesc) {
        if (object == null) {
            return null;
        }
        return getSuperclassTypeArgument(object.getClass(), objTypeArgSpecDesc);
    }

    /**
     * 获取父类泛型类型参数；
     * 例如SuperBase<B1, B2>，那么argsIndex传0/1，将获取第0/1个参数的实际声明类型。
     *
     * @param object    任何类的实例(包括接口的实现类), 为空时返回null.
     * @param argsIndex 要获取的参数的索引(从0开始).
     * @return 返回对象父类泛型参数的真实类型定义(例如外部定义 class MyImpl extends GenericApi<String>, 则返回String.class).
     */
    public static Class getSuperclassTypeArgument(Object object, int argsIndex) {
        if (object == null) {
            return null;
        }
        return getSuperclassTypeArgument(object.getClass(), argsIndex);
    }

    /**
     * 判断cls的直接父类是否为泛型参数化类型
     *
     * @param cls 类型, 为空时返回false
     * @return 直接父类是否为泛型参数化类型
     */
    public static boolean hasParameterizedSuperclass(Class cls) {
        if (cls == null) {
            return false;
        }
        // A superclass without type arguments comes back as a Class, and a null superclass
        // (Object, interfaces) fails instanceof. Only an extends clause with type arguments
        // returns true.
        return cls.getGenericSuperclass() instanceof ParameterizedType;
    }

    /**
     * 判断是否有直接父接口
     *
     * @param cls 类型
     * @return 是否声明了直接父接口
     */
    public static boolean hasGenericInterfaces(Class cls) {
        if (cls == null) {
            return false;
        }
        // Any directly declared interface counts, generic or not; getGenericInterfaces yields an
        // empty array when there are none.
        Type[] tt = cls.getGenericInterfaces();
        if (tt == null || tt.length <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 按描述逐级解析cls父类泛型参数的真实类型；父类不是泛型类型或描述为空时返回null。
     *
     * @param cls                任何类（包括接口的实现类）.
     * @param objTypeArgSpecDesc 对象父类泛型参数描述，每一个表示一个层级
     * @return 返回对象父类泛型参数的真实类型定义(例如外部定义 class MyImpl extends GenericApi<String>, 则返回String.class).
     */
    public static Class getSuperclassTypeArgument(Class cls, List<TypeArgSpec> objTypeArgSpecDesc) {
        // A non-parameterized superclass or a null or empty list returns null before validation is
        // reached.
        if (hasParameterizedSuperclass(cls) && objTypeArgSpecDesc != null && !objTypeArgSpecDesc.isEmpty()) {
            // 验证参数，获取描述信息
            validateTypeArgs(objTypeArgSpecDesc);
            Type tt = cls.getGenericSuperclass();
            // Only the first entry decides wildcard mode; in that mode later entries are never
            // read.
            boolean hasWcMarker = objTypeArgSpecDesc.get(0) instanceof WildcardTypeArgSpec; //是否有通配符
            int objParmsLevel = objTypeArgSpecDesc.size();
            // Example: MyImpl extends Base<List<String>> with specs (0,0),(1,0). Level 0 takes
            // List<String>, level 1 takes String, and level 2 equals the list size, so
            // String.class is returned.
            return resolveGenericType(tt, 0, objParmsLevel, hasWcMarker, objTypeArgSpecDesc);
        } else {
            return null;
        }
    }

    /**
     * 获取父接口泛型
     *
     * @param object                  对象
     * @param genericInterfacesIndex  父接口列表中的索引
     * @param objGenericInterfacesSpec 父接口泛型参数描述，规则同getSuperclassTypeArgument
     * @return 父接口泛型参数的真实类型，无法解析时返回null
     */
    public static Class getInterfaceTypeArgument(Object object, int genericInterfacesIndex, List<TypeArgSpec> objGenericInterfacesSpec) {
        if (object == null) {
            return null;
        }
        return getInterfaceTypeArgument(object.getClass(), genericInterfacesIndex, objGenericInterfacesSpec);
    }

    /**
     * 获取父接口泛型
     *
     * @param cls                      类型
     * @param genericInterfacesIndex  父接口列表索引
     * @param objGenericInterfacesSpec 父接口泛型参数描述
     * @return 父接口泛型参数的真实类型，无法解析时返回null
     */
    public static Class getInterfaceTypeArgument(Class cls, int genericInterfacesIndex, List<TypeArgSpec> objGenericInterfacesSpec) {
        if (hasGenericInterfaces(cls) && objGenericInterfacesSpec != null && !objGenericInterfacesSpec.isEmpty()) {
            Type[] genericInterface = cls.getGenericInterfaces();
            int interfaceNum = genericInterface.length;
            // An out-of-range interface index returns null before the list is validated.
            if (genericInterfacesIndex < 0 || genericInterfacesIndex >= interfaceNum) {
                return null;
            }

            // 验证参数，获取描述信息
            validateTypeArgs(objGenericInterfacesSpec);
            boolean hasWcMarker = objGenericInterfacesSpec.get(0) instanceof WildcardTypeArgSpec; //是否有通配符
            int objParmsLevel = objGenericInterfacesSpec.size();

            // Only the chosen interface is searched. If it has no type arguments, the walk falls
            // through and returns that interface's own Class.
            return resolveGenericType(genericInterface[genericInterfacesIndex], 0, objParmsLevel, hasWcMarker, objGenericInterfacesSpec);
        } else {
            return null;
        }
    }

    /**
     * 获取cls第superTypeIndex个父接口泛型签名中，第superClsTypeArgIndex个泛型参数的类型
     *
     * @param cls                  类型
     * @param superTypeIndex       父接口列表索引
     * @param superClsTypeArgIndex 泛型签名中第几个泛型参数
     * @return 泛型参数的真实类型，无法解析时返回null
     */
    public static Class getSuperclassTypeArgument(Class cls, int superTypeIndex, int superClsTypeArgIndex) {
        if (cls == null) {
            return null;
        }
        // Despite the method name, this resolves through getInterfaceTypeArgument, so
        // superTypeIndex selects an interface. Integer.MAX_VALUE as level is never checked,
        // because wildcard lists skip level validation.
        List<TypeArgSpec> objTypeArgSpecDesc = new ArrayList<TypeArgSpec>(1);
        objTypeArgSpecDesc.add(new WildcardTypeArgSpec(Integer.MAX_VALUE, superClsTypeArgIndex));
        return getInterfaceTypeArgument(cls, superTypeIndex, objTypeArgSpecDesc);
    }

    /**
     * 获取object第superTypeIndex个父接口泛型签名中，第superClsTypeArgIndex个泛型参数的类型
     *
     * @param object               对象
     * @param superTypeIndex       父接口列表索引
     * @param superClsTypeArgIndex 泛型签名中第几个泛型参数
     * @return 泛型参数的真实类型，无法解析时返回null
     */
    public static Class getSuperclassTypeArgument(Object object, int superTypeIndex, int superClsTypeArgIndex) {
        if (object == null) {
            return null;
        }
        // Same lookup as the Class overload, applied to object.getClass().
        return getSuperclassTypeArgument(object.getClass(), superTypeIndex, superClsTypeArgIndex);
    }

    @Deprecated
    private static Class resolveTypeArgument(Type tt, int searchlevel, int objTypeArgsLevel, boolean hasWcMarker, List<TypeArgSpec> objTypeArgSpecDesc) {
        if (hasWcMarker) {
            // 通配符模式下，遇到普通类即搜索成功
            if (tt instanceof Class) {
                return (Class) tt;
            }
        } else if (searchlevel >= objTypeArgsLevel) {
            if (tt instanceof Class) {
                return (Class) tt;
            } else if (tt instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) tt;
                return (Class) (pt.getRawType()); // 如果是泛型类，返回raw类型
            }
        }

        TypeArgSpec spec = hasWcMarker ? objTypeArgSpecDesc.get(0) : objTypeArgSpecDesc.get(searchlevel);
        if (tt instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) tt;
            Type[] ts = pt.getActualTypeArguments();
            int numberOfargs = ts.length;

            int argsIndex = spec.argIndex;
            if (argsIndex < 0 || argsIndex >= numberOfargs) {
                return null;
            }
            // 继续在下一级泛型参数中搜索
            return resolveTypeArgument(ts[argsIndex], searchlevel + 1, objTypeArgsLevel, hasWcMarker, objTypeArgSpecDesc);
        }//搜索结束，没有找到参数定义
        // Reached for types that are neither parameterized nor an accepted Class, such as a type
        // variable T, which yields null.
        return null;
    }

    /**
     * 检测提供的类型参数描述是否合法
     *
     * @param specs 类型参数描述
     */
    private static void validateTypeArgs(List<TypeArgSpec> specs) {
        if (specs == null || specs.isEmpty()) {
            // Public callers already filter null and empty lists, so this guards direct use.
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        if (specs.get(0) instanceof WildcardTypeArgSpec) { //通配符模式不需要验证层级
            return;
        }
        for (int i = 0, size = specs.size(); i < size; i++) {
            // Each entry's level must equal its list position. Levels 0,1,2 pass, while 0,2 throws
            // at the second entry.
            if (i != specs.get(i).level) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * 获取cls父类泛型签名中第superClsTypeArgIndex个泛型参数的类型
     *
     * @param cls                  类型
     * @param superClsTypeArgIndex 要获取父类泛型签名中第几个泛型参数的类型
     * @return 泛型参数的真实类型，无法解析时返回null
     */
    public static Class getSuperclassTypeArgument(Class cls, int superClsTypeArgIndex) {
        if (cls == null) {
            return null;
        }
        List<TypeArgSpec> objTypeArgSpecDesc = new ArrayList<TypeArgSpec>(1);
        // With one wildcard entry, the index applies at every level. For MyImpl extends
        // GenericApi<List<String>> and index 0, the walk passes List<String> and stops at String,
        // returning String.class rather than List.
        objTypeArgSpecDesc.add(new WildcardTypeArgSpec(Integer.MAX_VALUE, superClsTypeArgIndex));
        return getSuperclassTypeArgument(cls, objTypeArgSpecDesc);
    }

    /**
     * 按描述逐级进入泛型参数，直到遇到普通类或层级用尽，返回该处的类型（泛型类返回raw类型）。
     *
     * @param tt                 当前类型
     * @param level              当前层级
     * @param objTypeArgsLevel   描述的层级数
     * @param hasWcMarker        是否为通配符模式
     * @param objTypeArgSpecDesc 类型参数描述
     * @return 解析出的类型，无法解析时返回null
     */
    private static Class<?> resolveGenericType(Type tt, int level, int objTypeArgsLevel, boolean hasWcMarker, List<TypeArgSpec> objTypeArgSpecDesc) {
        // In wildcard mode descent continues while the type is parameterized. Otherwise it stops
        // after the list's last level, or earlier if a level holds a non-parameterized type.
        if (hasWcMarker || level < objTypeArgsLevel) {
            TypeArgSpec spec = hasWcMarker ? objTypeArgSpecDesc.get(0) : objTypeArgSpecDesc.get(level);
            if (tt instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) tt;
                Type[] ts = pt.getActualTypeArguments();
                int numberOfargs = ts.length;

                int argsIndex = spec.argIndex;// tt的第argsIndex个参数
                // For example, argIndex 2 on Map<K,V> has only two arguments, so it returns null.
                if (argsIndex < 0 || argsIndex >= numberOfargs) {
                    return null;
                }
                // 继续在下一级泛型参数中搜索
                return resolveGenericType(ts[argsIndex], level + 1, objTypeArgsLevel, hasWcMarker, objTypeArgSpecDesc);
            }
        }

        // A plain Class is returned as is, and a parameterized type yields its raw type, e.g.
        // List<String> gives List.class. Type variables, wildcard types and generic arrays give
        // null.
        if (tt instanceof Class) {
            return (Class) tt;
        } else if (tt instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) tt;
            return (Class) (pt.getRawType()); // 如果是泛型类，返回raw类型
        } else {
            return null;
        }
    }

    /**
     * One step of a lookup path. Outside wildcard mode, level must equal the entry's position in
     * the list.
     */
    public static class TypeArgSpec {
        // 描述所处的层级，从0开始
        public int level;
        // 该层级泛型签名中要获取的泛型参数的index,从0开始；例如SubClass extends AAA<BBB, CCC>，如果要获取CCC的类型，index为1。
        public int argIndex;

        public TypeArgSpec() {
        }

        public TypeArgSpec(int perLevel, int perArgIndex) {
            this.level = perLevel;
            this.argIndex = perArgIndex;
        }
    }

    /**
     * 层级通配类型参数描述：每一层级都使用同一个参数索引进行匹配。
     */
    private static class WildcardTypeArgSpec extends TypeArgSpec {
        public WildcardTypeArgSpec(int perLevel, int perArgIndex) {
            this.level = perLevel;
            this.argIndex = perArgIndex;
        }
    }
}
