package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The drop module's service: adds a drop that a web or push action asks for.
 */
public interface DropService extends IProvider {

    void addDrop(Context context);
}
