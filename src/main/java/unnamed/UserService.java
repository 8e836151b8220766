/*
 * Lets other modules report a count to the user module through ARouter.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用户服务 {@link IProvider}
 */
public interface UserService extends IProvider {

    void reportCount(int count);
}
