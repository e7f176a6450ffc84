// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import javax.inject.Inject;
import org.simple.eventbus.EventBus;

/** onCreate: inject (setupActivityComponent), EventBus register, setContentView(initView()), initData. */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IActivity {
    @Inject
    @Nullable
    protected P mPresenter;
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        if (useEventBus()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        int layout = initView(savedInstanceState);
        // Unlike MVPArms, no ButterKnife binding follows setContentView here, so @BindView fields
        // stay unset.
        if (layout != 0) setContentView(layout);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }
}
