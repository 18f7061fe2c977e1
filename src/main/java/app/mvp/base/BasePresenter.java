/*
 * Base presenter linking a view and a model: attachView holds the view through a weak reference,
 * wraps it in a dynamic proxy and creates the model through the subclass's createModel if none
 * exists. Calls made through getView reach the real view only while isViewAttached holds;
 * otherwise the proxy returns null. detachView clears the model and the reference, so the expected
 * order is attach, use, detach.
 */
package app.mvp.base;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 *  MVP 基类 Presenter
 *  接受动态代理传入的view
 */
public abstract class BasePresenter<M extends Callbacks, V extends BaseView> {

    //view
    public V viewProxy;
    public WeakReference<V> viewRef;
    //model
    public M model;

    //依附view,(activity的弱引用，model)，设置代理viewproxy
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
       viewProxy = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
               view.getClass().getInterfaces(), new ViewInvocationHandler(viewRef.get()));

        //创建model
        if (model == null) {
            // A plain re-attach keeps the existing model, while a re-attach after detachView gets
            // a new one.
            model = createModel();
        }
    }

    public Context getContext() {
        // Returns null once the view is detached or collected, because the handler then stops
        // forwarding.
        return viewProxy.getContext();
    }

    /**
     * 创建model
     */
    public abstract M createModel();

    /**
     * 获取真实的mode
     */
    public M getModel(){ return model; }

    public V getView(){
        return viewProxy;
    }

    /**
     * 解除绑定view,清空model和view的引用
     */
    public void detachView() {
        model = null;
        if(isViewAttached()) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 判断view是否仍然绑定
     */
    public boolean isViewAttached(){
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 动态代理
     */
    private class ViewInvocationHandler implements InvocationHandler {

        public BaseView view;

        public ViewInvocationHandler(BaseView view) {
            this.view = view;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            if (isViewAttached()) {
                //调用委托类的方法
                return method.invoke(view, objects);
            }
            return null;
        }
    }
}
