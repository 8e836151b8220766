package com.obraren.content.fragment;

import androidx.fragment.app.Fragment;

/**
 * @pageName: com.obraren.content.fragment.LazyLoadProxyFragment
 * @description: 懒加载
 */

public abstract class LazyLoadProxyFragment {

    public Boolean isPrepared = false; // fragment的view是否创建了

    private Boolean visibleHint = false; // 该用户是否可见

    public Boolean isFirst = true; // 是不是第一次加载

    private Fragment fragment;

    public LazyLoadProxyFragment(Fragment fragment){
        this.fragment =fragment;
    }

    // 是数据的懒加载
    private void dispatchLazyLoad() {
        if (isPrepared && visibleHint && isFirst) {
            lazyFetchData();
            isFirst = false;
        }
    }

    /**
     * 千万注意 请在 onActivityCreated 进行 isPrepared=true
     */
    public void onActivityCreated() {
        isPrepared = true;
    }

    public void onResume() {
        if(fragment.getUserVisibleHint()){
            fragment.setUserVisibleHint(true);
        }
    }

    /**
     * 千万注意 请在 setUserVisibleHint 中 调用该方法
     */
    public void setUserVisibleHint() {
        if (fragment.getUserVisibleHint()) { // 可见
            visibleHint = true;
            if (isPrepared){ //view是否创建了
                onVisible(); //预留方法 如果有什么操作的话
            }
            dispatchLazyLoad(); //数据懒加载
        } else {  //不可见
            visibleHint = false;
            onInvisible();   //  预留方法 如果有什么操作的话
        }
    }

    // 懒加载 请在些执行加载任务
    public abstract void lazyFetchData();

    // 用户可见的操作 预留
    public abstract void onVisible();

    // 用户不可见的操作 预留
    public abstract void onInvisible();
}
