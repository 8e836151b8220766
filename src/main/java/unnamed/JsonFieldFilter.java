/*
 * Serialization pre-filter for fastjson that limits which properties of one statistics bean class
 * are written. The constructor collects the names given in @JSONField on the class's own declared
 * fields. apply then drops excluded names and, when any names were collected, keeps only those.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.BaseStatisticsBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {

    /**
     * 包含的JsonField
     */
    private final Set<String> includedNames = new HashSet<>();

    /**
     * 排除的JsonField
     */
    private final Set<String> excludedNames = new HashSet<>();

    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends BaseStatisticsBean> targetClass) {
        this.targetClass = targetClass;
        // 获取此类中的所有字段
        Field[] declaredFields = targetClass.getDeclaredFields();
        for (Field field : declaredFields) {
            JSONField jsonField = field.getAnnotation(JSONField.class);
            if (jsonField != null) {
                includedNames.add(jsonField.name());
            }
        }
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Set<String> getIncludedNames() {
        return includedNames;
    }

    public Set<String> getExcludedNames() {
        return excludedNames;
    }

    // Name为此字段的属性名
    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        if (object == null) {
            return true;
        }
        // Objects of other classes pass through unfiltered, so nested values of other types keep
        // all their properties.
        if (targetClass != null && !targetClass.isInstance(object)) {
            return true;
        }

        if (excludedNames.contains(name)) {
            return false;
        }
        // An empty include set keeps every property that is not excluded; exclusion wins over
        // inclusion.
        if (includedNames.size() == 0 || includedNames.contains(name)) {
            return true;
        }
        return false;
    }
}
