package unnamed;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The earnings module's service: its record tab for the main screen.
 */
public interface ServiceProviderSeven extends IProvider {

    Fragment createEarningRecordFragment();
}
