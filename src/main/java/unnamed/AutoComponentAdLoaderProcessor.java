/*
 * Annotation processor that collects classes marked with AutoComponentAdLoader, groups them by the
 * annotation's adSource and then by adType, and writes one generated Java source file per adSource
 * through the Filer. The process method first checks each element's kind and fills a nested map
 * plus a set of every qualified class name. Only after all elements are read does it call
 * generateSourceFile for each adSource. A duplicate adSource/adType pair throws before any file is
 * written. The method returns true when at least one file was created.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.AutoComponentAdLoader;
import com.obraren.step_obraren.StringDecryptor;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;

/**
 * 自定义组件广告的注解处理器
 */
public class AutoComponentAdLoaderProcessor extends BaseProcessor {

    /**
     * The utilities are handed to BaseProcessor, which supplies the messager and filer fields used
     * below.
     */
    public AutoComponentAdLoaderProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // With no annotated elements in this round there is nothing to generate, so the method
        // reports false at once.
        Set<? extends Element> autoSources = roundEnv.getElementsAnnotatedWith(AutoComponentAdLoader.class);
        if (autoSources.isEmpty()) {
            return false;
        }


        // The map is adSource, then adType, then the simple class name. The set gathers qualified
        // names of every accepted class across all ad sources.
        Map<String, Map<Integer, String>> sourceMap = new HashMap<>();
        Set<String> classSet = new HashSet<>();
        for (Element element : autoSources) {
            // Only ElementKind.CLASS passes. Interfaces, enums, methods and fields are reported as
            // compile errors and skipped, so they never reach either collection.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringDecryptor.decryptStringAlt(""), AutoComponentAdLoader.class.getSimpleName()));
                continue;
            }

            TypeElement typeElement = (TypeElement) element;
            // The name is added before the duplicate check. A duplicate throws and ends the whole
            // run, so a half-filled set is never used.
            classSet.add(typeElement.getQualifiedName().toString());
            AutoComponentAdLoader annotation = element.getAnnotation(AutoComponentAdLoader.class);
            String adSource = annotation.adSource();
            int adType = annotation.adType();


            // The inner map is created on the first class seen for an adSource and reused for
            // later classes with the same adSource.
            Map<Integer, String> childMap = sourceMap.get(adSource);
            if (childMap == null) {
                childMap = new HashMap<>();
                sourceMap.put(adSource, childMap);
            }

            // Without this check a second class with the same adSource and adType would silently
            // replace the first. Throwing here stops processing before any source file is
            // generated.
            if (childMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(StringDecryptor.decryptStringAlt(""), AutoComponentAdLoader.class.getSimpleName(), adSource, adType));
            }

            childMap.put(adType, typeElement.getSimpleName().toString());
        }

        //批量生成源文件
        boolean success = false;

        for (Map.Entry<String, Map<Integer, String>> entry : sourceMap.entrySet()) {
            // The |= operator, unlike ||, still calls generateSourceFile for every adSource after
            // one succeeds. One failed file therefore neither blocks the others nor hides their
            // success.
            success |= generateSourceFile(entry.getKey(), entry.getValue(), classSet);
        }

        return success;
    }

    private boolean generateSourceFile(String adSource, Map<Integer, String> sourceMap, Set<String> classSet) {
        // Both the class name and the package are derived from adSource, and the package uses its
        // lower-cased form. Each adSource therefore maps to one generated type, and two sources
        // differing only in case share a package.
        String className = StringDecryptor.decryptStringAlt("") + adSource + StringDecryptor.decryptStringAlt("");

        StringBuilder builder = new StringBuilder();

        String packageName = StringDecryptor.decryptStringAlt("") + adSource.toLowerCase() + StringDecryptor.decryptStringAlt("");

        builder.append(StringDecryptor.decryptStringAlt("")).append(packageName).append(StringDecryptor.decryptStringAlt(""))
                .append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt(""))
                .append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt(""))
                .append(StringDecryptor.decryptStringAlt(""));

        // Every qualified name from all ad sources is formatted into each generated file, not only
        // this source's classes. HashSet order makes the order of these fragments unspecified.
        for (String s : classSet) {
            builder.append(String.format(StringDecryptor.decryptStringAlt(""), s));
        }

        builder.append(String.format(StringDecryptor.decryptStringAlt(""), className))
                .append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt(""))
                .append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt(""))
                .append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt(""))
                .append(StringDecryptor.decryptStringAlt(""))

                .append(StringDecryptor.decryptStringAlt(""));


        messager.printMessage(Diagnostic.Kind.NOTE, StringDecryptor.decryptStringAlt("") + adSource);
        // The per-source part begins with adSource itself, followed by one block per registered
        // adType.
        builder.append(String.format(StringDecryptor.decryptStringAlt(""), adSource))
                .append(StringDecryptor.decryptStringAlt(""));
        // Each entry produces a fragment with the integer adType and one with the simple class
        // name. HashMap iteration order decides their sequence in the output.
        for (Map.Entry<Integer, String> entry : sourceMap.entrySet()) {
            int adType = entry.getKey();
            String name = entry.getValue();
            builder.append(String.format(StringDecryptor.decryptStringAlt(""), adType));
            builder.append(String.format(StringDecryptor.decryptStringAlt(""), name));

            builder.append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt(""));
        }

        builder.append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt("")).append(StringDecryptor.decryptStringAlt(""))
                .append(StringDecryptor.decryptStringAlt(""))
                .append(StringDecryptor.decryptStringAlt(""))
                .append(StringDecryptor.decryptStringAlt(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecryptor.decryptStringAlt("") + className + StringDecryptor.decryptStringAlt(""));
            // The file name is the package, a separator string and the class name. Any exception
            // from createSourceFile or the writer, including the Filer refusing a name already
            // created in this compilation, is reported as an error and yields false.
            Writer writer = filer.createSourceFile(packageName + StringDecryptor.decryptStringAlt("") + className).openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecryptor.decryptStringAlt("") + className + StringDecryptor.decryptStringAlt(""));
            return true;
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
        }
        return false;
    }
}
