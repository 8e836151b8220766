/*
 * Reads a static String field and calls a static no-argument int method on classes looked up by
 * name through reflection. Any lookup, access or cast failure is printed, and the preset value is
 * returned instead: the decoded default string or -1.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionReader {

	public static String readStaticStringField() {
		String result = StringDecryptor.decryptStringAlt("");
		try {

			Class clazz = Class.forName(StringDecryptor.decryptStringAlt(""));
			Field m = clazz.getDeclaredField(StringDecryptor.decryptStringAlt(""));
			m.setAccessible(true);
			result = (String) m.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int readStaticIntMethod() {
		Integer result = -1;
		try {
			Class clazz = Class.forName(StringDecryptor.decryptStringAlt(""));
			Method m = clazz.getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
			m.setAccessible(true);
			result = (Integer) m.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
