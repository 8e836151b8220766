/*
 * Base for annotation-processing helpers: it holds the compiler's Types, Filer, Elements and
 * Messager utilities, and each subclass implements process for one round, given the annotation
 * types and the round environment.
 */
package unnamed;

import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

public abstract class BaseProcessor {
    Types types;
    Filer filer;
    Elements elements;
    Messager messager;

    public BaseProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        this.types = types;
        this.filer = filer;
        this.elements = elements;
        this.messager = messager;
    }

    public abstract boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment);
}
