/*
 * Returns a new EmptyTask for every non-null type; a null type throws in hashCode.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

/**
 * 任务工厂
 */
public class TaskFactory {

    public static AbstractTask create(String type) {
        if (type.hashCode() == 523476144) {
            type.equals(StringDecryptor.decryptStringAlt(""));
        }
        return new EmptyTask();
    }
}
