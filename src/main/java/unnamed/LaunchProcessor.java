/*
 * Annotation processor step that collects classes annotated with SceneSdkDoLaunch and writes one
 * generated Java source listing their qualified names. Non-class elements get an ERROR diagnostic
 * and are skipped. The package and group name for the generated code come from the first accepted
 * class: its superclass chain is walked up until the next superclass's qualified name equals a
 * decrypted constant. The names are then formatted into a StringBuilder, the first on its own and
 * the rest in a loop, and written through the Filer.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;
import com.obraren.step_obraren.StringDecryptor;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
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

// @SceneSdkDoLaunch注解处理器
// 将被注解的类记录到生成的源文件中，以便sdk初始化时使用
public class LaunchProcessor extends BaseProcessor {

    public LaunchProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        super(types, filer, elements, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        Set<? extends Element> doLaunchElements = roundEnv.getElementsAnnotatedWith(SceneSdkDoLaunch.class);

        // 处理sdk开放的初始化注解
        if (doLaunchElements.size() <= 0) {
            // Returning false when nothing is annotated claims no annotations and generates no
            // file for this round.
            return false;
        }

        // 处理初始化的类并生成新的记录类
        List<String> doLaunchListClass = new ArrayList<>();


        // Empty strings mean "not yet determined"; only the first accepted class sets packageName
        // and groupName, and later classes reuse them.
        String packageName = "", groupName = "";

        for (Element doLaunchElement : doLaunchElements) {
            ElementKind kind = doLaunchElement.getKind();
            // An ERROR diagnostic makes the compilation fail, but the loop keeps scanning so every
            // misplaced annotation gets reported.
            if (kind != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringDecryptor.decrypt(""), SceneSdkDoLaunch.class.getSimpleName()));
                continue;
            }

            TypeElement annotationElementType = (TypeElement) doLaunchElement;

            if (packageName == null || packageName.equals("")) {
                // 确定顶层父类
                TypeElement topSuperClass = annotationElementType;
                // Moves one level up per pass and breaks before stepping onto the matching
                // superclass, so topSuperClass ends as the class directly extending it.
                while (topSuperClass.getSuperclass() != null) {
                    //获取父类的Element
                    Element element = types.asElement(topSuperClass.getSuperclass());
                    TypeElement superElement = (TypeElement) element;
                    //获取父类的全限定名
                    String name = superElement.getQualifiedName().toString();
                    if (StringDecryptor.decrypt("").equals(name)) {
                        break;
                    }

                    topSuperClass = (TypeElement) element;
                }

                // Example: if com.a.Foo directly extends the matched base, packageName becomes
                // com.a and groupName becomes Foo.
                packageName = elements.getPackageOf(topSuperClass).toString();
                groupName = topSuperClass.getSimpleName().toString();
            }

            doLaunchListClass.add(annotationElementType.getQualifiedName().toString());
        }

        String className = StringDecryptor.decrypt("");
        StringBuilder code = new StringBuilder();
        code.append(StringDecryptor.decrypt(""));
        code.append(StringDecryptor.decrypt(""));

        code.append(String.format(StringDecryptor.decrypt(""), packageName, groupName));
        code.append(String.format(StringDecryptor.decrypt(""), className));
        code.append(String.format(StringDecryptor.decrypt(""), groupName));

        code.append(StringDecryptor.decrypt(""));
        code.append(StringDecryptor.decrypt(""));
        code.append(StringDecryptor.decrypt(""));
        code.append(StringDecryptor.decrypt(""));

        // The first collected name is written on its own; get(0) relies on at least one annotated
        // element having been a class, since it throws on an empty list.
        code.append(String.format(StringDecryptor.decrypt(""), doLaunchListClass.get(0)));

        code.append(String.format(StringDecryptor.decrypt(""), groupName));
        code.append(String.format(StringDecryptor.decrypt(""), groupName));


        // Starting at index 1 keeps the first name, already written above, from being emitted
        // twice.
        for (int i = 1; i < doLaunchListClass.size(); i++) {
            code.append(String.format(StringDecryptor.decrypt(""), doLaunchListClass.get(i)));
            code.append(StringDecryptor.decrypt(""));
            code.append(StringDecryptor.decrypt(""));
        }

        code.append(StringDecryptor.decrypt(""));
        code.append(StringDecryptor.decrypt(""));

        // 写出生成的源文件
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecryptor.decrypt(""));
            // The file name is a decrypted prefix plus className; Filer rejects creating the same
            // name twice in one compilation, and the catch turns that into an ERROR and a false
            // return.
            Writer writer = filer.createSourceFile(StringDecryptor.decrypt("") + className).openWriter();
            writer.write(code.toString());
            writer.flush();
            writer.close();

            messager.printMessage(Diagnostic.Kind.NOTE, StringDecryptor.decrypt(""));
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }

        return true;
    }
}
