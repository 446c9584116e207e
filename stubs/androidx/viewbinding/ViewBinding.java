/*
 * 替身：androidx.databinding:viewbinding 在这里的 Maven 仓库中没有可用版本，
 * 这是本项目按 databinding/ 下各绑定类的调用自己写的最小实现，随主代码一起编译。
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** 一个布局的绑定类：getRoot 返回布局的根视图。 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
