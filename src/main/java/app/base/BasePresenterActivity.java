package app.base;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvafen.novel.R;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.jsReader.Contract.BaseContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A MyActivity with a presenter: readArguments and onToolbarReady run before the other set-up
 * hooks (in initView), then, once they all ran, the presenter is created and attached and
 * initPresenter runs. The presenter is detached and the disposables disposed in onDestroy.
 */
public abstract class BasePresenterActivity<P extends BaseContract.BasePresenter> extends MyActivity {
    /**
     * Created in onCreate after super.onCreate, so it is still null while readArguments,
     * onToolbarReady and the other initView hooks run.
     */
    protected P presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Bundle savedState;

    protected abstract P createPresenter();

    protected void readArguments(Bundle savedInstanceState) {
    }

    protected void onToolbarReady(Toolbar toolbar) {
    }

    protected void initPresenter() {
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Kept before super.onCreate because initView, which passes it to readArguments, runs
        // inside super.onCreate.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Attached before initPresenter, so initPresenter may already call the presenter with the
        // view set.
        presenter.attachView(this);
        initPresenter();
    }

    @Override
    protected void initView() {
        readArguments(savedState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            onToolbarReady(toolbar);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the presenter is detached first, then pending subscriptions
        // are disposed.
        presenter.detachView();
        disposables.dispose();
    }
}
