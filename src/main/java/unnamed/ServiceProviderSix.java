package unnamed;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The red-packet module's service: the tabs it offers the main screen.
 */
public interface ServiceProviderSix extends IProvider {

    Fragment createRedPacketHomeFragment();

    Fragment createRedPacketMineFragment();

    Fragment createDynamicTurntableFragment();

    Fragment createGoneFullFragment();
}
