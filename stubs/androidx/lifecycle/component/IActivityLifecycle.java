// Stand-in for androidx.lifecycle.component.IActivityLifecycle, an interface of an outside
// component library that no registry serves; cn.tordavia.ClassNameRegistry creates its
// implementations by class name. No member is called.
package androidx.lifecycle.component;

public interface IActivityLifecycle {
}
