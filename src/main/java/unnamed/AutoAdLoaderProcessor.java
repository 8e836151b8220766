/*
 * An annotation processor that gathers every class marked with AutoAdLoader and groups it by the
 * annotation's adSource and adType. From that map it writes one generated Java source file. The
 * file imports each loader class and registers each loader's simple name under its source and
 * type. The text of the file is built from decrypted string fragments, and the filer writes it
 * out. Errors go through the messager. A clash between two loaders throws and stops the
 * processing.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.AutoAdLoader;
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
import javax.tools.JavaFileObject;

public class AutoAdLoaderProcessor extends BaseProcessor {

    public AutoAdLoaderProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }


    /**
     * Runs in a single pass: collect and validate the annotated classes, build the source text,
     * then write it. It returns true only after the file is written.
     */
    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {

        Set<? extends Element> autoLoaderElement = roundEnvironment.getElementsAnnotatedWith(AutoAdLoader.class);

        // With no annotated elements nothing is generated, and false is returned.
        if (autoLoaderElement.isEmpty()) {
            return false;
        }

        //整理所有关键信息
        Map<String, Map<Integer, String>> adConfig = new HashMap<>();
        // Holds qualified names so the generated imports carry no duplicates. The adConfig map, by
        // contrast, keeps only simple names.
        Set<String> adLoaderSet = new HashSet<>();
        for (Element element : autoLoaderElement) {
            // An annotated element that is not a class is reported as an error and skipped, so it
            // appears in neither collection.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringDecryptor.decryptStringAlt(""), AutoAdLoader.class.getSimpleName()));
                continue;
            }
            TypeElement typeElement = (TypeElement) element;
            adLoaderSet.add(typeElement.getQualifiedName().toString());

            AutoAdLoader annotation = element.getAnnotation(AutoAdLoader.class);
            String value = annotation.adSource();
            int type = annotation.adType();

            // The outer map is created lazily for each adSource. For example, two loaders with
            // source "a" and types 1 and 2 share one inner map {1, 2}.
            Map<Integer, String> typeLoaderMap = adConfig.get(value);
            if (typeLoaderMap == null) {
                typeLoaderMap = new HashMap<>();
                adConfig.put(value, typeLoaderMap);
            }

            // Each adSource and adType pair must be unique. A second class with the same pair
            // throws here, before anything is written.
            if (typeLoaderMap.containsKey(type)) {
                throw new IllegalArgumentException(String.format(StringDecryptor.decryptStringAlt(""), AutoAdLoader.class.getSimpleName()
                        , value, type));
            }
            // Only the simple name is stored, and it resolves in the generated file through the
            // imports appended from adLoaderSet.
            typeLoaderMap.put(type, typeElement.getSimpleName().toString());
        }


        // The same name is used both in the generated class text and in the file name given to the
        // filer, so the two stay consistent.
        String className = StringDecryptor.decryptStringAlt("");


        StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));

        for (String adLoader : adLoaderSet) {
            builder.append(String.format(StringDecryptor.decryptStringAlt(""), adLoader));
        }


        builder.append(String.format(StringDecryptor.decryptStringAlt(""), className));

        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));

        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));

        // HashMap iteration order is unspecified, so the order of sources and types in the
        // generated text can differ between builds.
        for (Map.Entry<String, Map<Integer, String>> entry : adConfig.entrySet()) {
            String key = entry.getKey();
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecryptor.decryptStringAlt("") + key);

            Map<Integer, String> typeKey = entry.getValue();
            builder.append(String.format(StringDecryptor.decryptStringAlt(""), key));
            builder.append(StringDecryptor.decryptStringAlt(""));

            // For each type of the current source, this appends the type number, then the loader's
            // simple name, then two closing fragments.
            for (Map.Entry<Integer, String> value : typeKey.entrySet()) {
                int type = value.getKey();
                String classV = value.getValue();

                builder.append(String.format(StringDecryptor.decryptStringAlt(""), type));
                builder.append(String.format(StringDecryptor.decryptStringAlt(""), classV));
                builder.append(StringDecryptor.decryptStringAlt(""));

                builder.append(StringDecryptor.decryptStringAlt(""));

            }
            builder.append(StringDecryptor.decryptStringAlt(""));
            builder.append(StringDecryptor.decryptStringAlt(""));

            builder.append(StringDecryptor.decryptStringAlt(""));
        }


        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));
        builder.append(StringDecryptor.decryptStringAlt(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecryptor.decryptStringAlt(""));

            // The filer allows a given name to be created only once per compilation. A repeat
            // attempt throws, is caught below, and is reported as an error.
            JavaFileObject sourceFile = filer.createSourceFile(StringDecryptor.decryptStringAlt("") + className);
            Writer writer = sourceFile.openWriter();
            String string = builder.toString();
            writer.write(string);
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecryptor.decryptStringAlt(""));
        } catch (Exception e) {
            // Any failure in creating or writing the file becomes a compiler error message, and
            // false is returned.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
        return true;
    }


}
